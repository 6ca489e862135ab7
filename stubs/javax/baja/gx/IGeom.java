// Stand-in for the host framework's IGeom: a shape.
package javax.baja.gx;

public interface IGeom
{
  boolean intersects(double x, double y, double w, double h);

  java.awt.Shape toShape();
}
