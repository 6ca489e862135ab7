// Stand-in for the host framework's RectGeom: a mutable rectangle.
package javax.baja.gx;

import java.awt.geom.Rectangle2D;

public class RectGeom
  implements IGeom
{
  public RectGeom(double x, double y, double width, double height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  /** The union of a and b, also written into result. */
  public static RectGeom bounds(RectGeom a, RectGeom b, RectGeom result)
  {
    double x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y);
    double x1 = Math.max(a.x + a.width, b.x + b.width), y1 = Math.max(a.y + a.height, b.y + b.height);
    result.x = x0;
    result.y = y0;
    result.width = x1 - x0;
    result.height = y1 - y0;
    return result;
  }

  public boolean contains(double px, double py)
  {
    return px >= x && px <= x + width && py >= y && py <= y + height;
  }

  public boolean intersects(double px, double py, double w, double h)
  {
    return px < x + width && px + w > x && py < y + height && py + h > y;
  }

  public java.awt.Shape toShape() { return new Rectangle2D.Double(x, y, width, height); }

  public double x, y, width, height;
}
