// Stand-in for the host framework's BImage. An image named by ord ("module://...") whose art is
// not here is a blank placeholder of 16 by 16.
package javax.baja.gx;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

public final class BImage
{
  public static BImage make(int w, int h) { return new BImage(new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB)); }

  public static BImage make(String ord) { return make(16, 16); }

  private BImage(BufferedImage image) { this.image = image; }

  public Graphics getGraphics() { return new Graphics(image.createGraphics()); }

  public BImage transform(BTransform t)
  {
    AffineTransform a = t.toAffine();
    if (a.isIdentity()) return this;
    return new BImage(new AffineTransformOp(a, AffineTransformOp.TYPE_BILINEAR).filter(image, null));
  }

  public void dispose() { image.flush(); }

  public BufferedImage toAwt() { return image; }

  private final BufferedImage image;
}
