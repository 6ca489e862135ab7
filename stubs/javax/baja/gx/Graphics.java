// Stand-in for the host framework's Graphics: draws into a java.awt.Graphics2D (a window, an
// image or a PDF page) with a stack of pushed states.
package javax.baja.gx;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayDeque;

public class Graphics
{
  public Graphics(Graphics2D g)
  {
    this.g = g;
    g.setPaint(java.awt.Color.black);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setStroke(new BasicStroke(1));
    font = BFont.DEFAULT;
    g.setFont(font.toAwt());
  }

  public void push() { stack.push(new Object[] { g.getTransform(), g.getClip(), g.getPaint(), font }); }

  public void pop()
  {
    Object[] s = stack.pop();
    g.setTransform((AffineTransform)s[0]);
    g.setClip((Shape)s[1]);
    g.setPaint((java.awt.Paint)s[2]);
    setFont((BFont)s[3]);
  }

  public void clip(double x, double y, double w, double h) { g.clip(new Rectangle2D.Double(x, y, w, h)); }

  /** The current clip in the current coordinates; unbounded when nothing clips. */
  public IGeom getClip()
  {
    Shape c = g.getClip();
    if (c == null) return new RectGeom(-1e9, -1e9, 2e9, 2e9);
    Rectangle2D r = c.getBounds2D();
    return new RectGeom(r.getX(), r.getY(), r.getWidth(), r.getHeight());
  }

  public void translate(double dx, double dy) { g.translate(dx, dy); }

  public void transform(BTransform t) { g.transform(t.toAffine()); }

  public void setBrush(BBrush b) { g.setPaint(b.toPaint()); }

  public void setFont(BFont f)
  {
    font = f;
    g.setFont(f.toAwt());
  }

  public BFont getFont() { return font; }

  public void fillRect(double x, double y, double w, double h) { g.fill(new Rectangle2D.Double(x, y, w, h)); }

  public void strokeRect(double x, double y, double w, double h) { g.draw(new Rectangle2D.Double(x, y, w, h)); }

  public void strokeLine(double x1, double y1, double x2, double y2) { g.draw(new Line2D.Double(x1, y1, x2, y2)); }

  public void stroke(IGeom geom) { g.draw(geom.toShape()); }

  public void drawString(String s, double x, double y) { g.drawString(s, (float)x, (float)y); }

  public void drawImage(BImage img, double x, double y) { g.drawImage(img.toAwt(), AffineTransform.getTranslateInstance(x, y), null); }

  public void dispose() { g.dispose(); }

  protected final Graphics2D g;
  private BFont font;
  private final ArrayDeque<Object[]> stack = new ArrayDeque<>();
}
