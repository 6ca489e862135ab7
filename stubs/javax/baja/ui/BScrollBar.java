// Stand-in for the host framework's BScrollBar: the position of a scroll pane along one axis,
// dragged by its thumb.
package javax.baja.ui;

import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BScrollPane;

public class BScrollBar
  extends BWidget
{
  public BScrollBar(boolean horizontal) { this.horizontal = horizontal; }

  public double getPosition() { return position; }

  /** Clamps the position to the range that keeps the view inside the content. */
  public void setRange(double position, double extent, double total)
  {
    this.extent = extent;
    this.total = Math.max(total, extent);
    this.position = Math.max(0, Math.min(position, this.total - extent));
  }

  public void paint(Graphics g)
  {
    double len = horizontal ? getWidth() : getHeight();
    double breadth = horizontal ? getHeight() : getWidth();
    g.setBrush(BColor.make(0xeeeeee));
    g.fillRect(0, 0, getWidth(), getHeight());
    if (extent >= total) return;
    double start = position / total * len, size = extent / total * len;
    g.setBrush(BColor.make(0xaaaaaa));
    if (horizontal) g.fillRect(start, 2, size, breadth - 4);
    else g.fillRect(2, start, breadth - 4, size);
  }

  public void mousePressed(BMouseEvent e)
  {
    grab = (horizontal ? e.getX() : e.getY()) - position / total * (horizontal ? getWidth() : getHeight());
  }

  public void mouseDragged(BMouseEvent e)
  {
    double len = horizontal ? getWidth() : getHeight();
    setRange(((horizontal ? e.getX() : e.getY()) - grab) * total / len, extent, total);
    ((BScrollPane)getParent()).relayout();
  }

  private final boolean horizontal;
  private double position, extent, total, grab;
}
