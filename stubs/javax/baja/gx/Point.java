// Stand-in for the host framework's Point.
package javax.baja.gx;

public class Point
{
  public Point(double x, double y)
  {
    this.x = x;
    this.y = y;
  }

  public void translate(double dx, double dy)
  {
    x += dx;
    y += dy;
  }

  public double x, y;
}
