// Stand-in for the host framework's BScrollPane: shows the part of its content that its scroll
// bars select; the wheel scrolls it.
package javax.baja.ui.pane;

import com.tridium.ui.theme.Theme;

import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseWheelEvent;

public class BScrollPane
  extends BWidget
{
  public BScrollPane(BWidget content)
  {
    this.content = content;
    add("content", content);
    add("hbar", hbar);
    add("vbar", vbar);
  }

  public BScrollBar getHscrollBar() { return hbar; }
  public BScrollBar getVscrollBar() { return vbar; }

  /** The visible part of the content, in the content's coordinates. */
  public RectGeom getViewport()
  {
    double bw = Theme.scrollBar().getFixedWidth();
    return new RectGeom(hbar.getPosition(), vbar.getPosition(), Math.max(0, getWidth() - bw), Math.max(0, getHeight() - bw));
  }

  /** Scrolls as little as needed to show r, its top left first if it does not fit. */
  public void scrollToVisible(RectGeom r)
  {
    RectGeom v = getViewport();
    double x = r.x + r.width > v.x + v.width ? r.x + r.width - v.width : v.x;
    double y = r.y + r.height > v.y + v.height ? r.y + r.height - v.height : v.y;
    hbar.setRange(Math.min(x, r.x), v.width, content.getWidth());
    vbar.setRange(Math.min(y, r.y), v.height, content.getHeight());
    relayout();
  }

  public void doLayout(BWidget[] kids)
  {
    RectGeom v = getViewport();
    content.computePreferredSize();
    double cw = Math.max(content.getPreferredWidth(), v.width);
    double ch = Math.max(content.getPreferredHeight(), v.height);
    hbar.setRange(v.x, v.width, cw);
    vbar.setRange(v.y, v.height, ch);
    content.setBounds(-hbar.getPosition(), -vbar.getPosition(), cw, ch);
    hbar.setBounds(0, v.height, v.width, getHeight() - v.height);
    vbar.setBounds(v.width, 0, getWidth() - v.width, v.height);
  }

  public void paint(Graphics g)
  {
    RectGeom v = getViewport();
    g.push();
    g.clip(0, 0, v.width, v.height);
    super.paint(g);
    g.pop();
    for (BScrollBar bar : new BScrollBar[] { hbar, vbar })
    {
      g.push();
      g.translate(bar.getX(), bar.getY());
      bar.paint(g);
      g.pop();
    }
  }

  public void mouseWheel(BMouseWheelEvent e)
  {
    RectGeom v = getViewport();
    vbar.setRange(v.y + e.getWheelRotation() * 36, v.height, content.getHeight());
    e.consume();
    relayout();
  }

  private final BWidget content;
  private final BScrollBar hbar = new BScrollBar(true);
  private final BScrollBar vbar = new BScrollBar(false);
}
