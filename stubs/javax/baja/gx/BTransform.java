// Stand-in for the host framework's BTransform.
package javax.baja.gx;

import java.awt.geom.AffineTransform;

public final class BTransform
{
  public static BTransform makeScale(double sx, double sy) { return new BTransform(AffineTransform.getScaleInstance(sx, sy)); }

  private BTransform(AffineTransform t) { this.t = t; }

  public AffineTransform toAffine() { return new AffineTransform(t); }

  private final AffineTransform t;
}
