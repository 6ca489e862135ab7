// Stand-in for the host framework's BBrush: what Graphics paints with.
package javax.baja.gx;

public abstract class BBrush
{
  public abstract java.awt.Paint toPaint();
}
