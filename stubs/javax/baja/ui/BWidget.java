// Stand-in for the host framework's BWidget: a node of the widget tree with bounds, a preferred
// size, layout, paint, repaint, a cursor, focus and input events. A root widget is shown by a
// WidgetHost, which passes the window's AWT events on as the events below.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.Graphics;
import javax.baja.sys.BObject;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;
import javax.baja.workbench.BWbShell;

public class BWidget
  extends BObject
{
  public static void invokeLater(Runnable r) { java.awt.EventQueue.invokeLater(r); }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public void add(String name, BWidget child)
  {
    if (child.parent != null) child.parent.remove(child);
    kids.add(child);
    child.parent = this;
  }

  public void remove(BWidget child)
  {
    if (kids.remove(child)) child.parent = null;
  }

  public BWidget[] getChildWidgets() { return kids.toArray(new BWidget[0]); }

  public BWidget getParent() { return parent; }

  /** The shell this widget is in, or null. */
  public BWbShell getShell()
  {
    for (BWidget w = this; w != null; w = w.parent)
      if (w instanceof BWbShell) return (BWbShell)w;
    return null;
  }

////////////////////////////////////////////////////////////////
// Layout
////////////////////////////////////////////////////////////////

  public void setBounds(double x, double y, double width, double height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double getX() { return x; }
  public double getY() { return y; }
  public double getWidth() { return width; }
  public double getHeight() { return height; }

  public boolean contains(double px, double py) { return px >= 0 && py >= 0 && px < width && py < height; }

  public void computePreferredSize() {}

  public void setPreferredSize(double w, double h)
  {
    prefWidth = w;
    prefHeight = h;
  }

  public double getPreferredWidth() { return prefWidth; }
  public double getPreferredHeight() { return prefHeight; }

  /** Sets the bounds of the children. */
  public void doLayout(BWidget[] kids) {}

  /** Lays this widget and everything below it out again, and repaints it. */
  public void relayout()
  {
    doLayout(getChildWidgets());
    for (BWidget kid : getChildWidgets()) kid.relayout();
    repaint();
  }

////////////////////////////////////////////////////////////////
// Paint
////////////////////////////////////////////////////////////////

  public void paint(Graphics g)
  {
    for (BWidget kid : getChildWidgets())
    {
      g.push();
      try
      {
        g.translate(kid.x, kid.y);
        g.clip(0, 0, kid.width, kid.height);
        kid.paint(g);
      }
      finally
      {
        g.pop();
      }
    }
  }

  public void repaint() { repaint(0, 0, width, height); }

  public void repaint(double rx, double ry, double rw, double rh)
  {
    if (parent != null) parent.repaint(x + rx, y + ry, rw, rh);
    else if (host != null) host.repaint((int)rx - 1, (int)ry - 1, (int)rw + 3, (int)rh + 3);
  }

  public void setMouseCursor(MouseCursor c) { cursor = c; }

  public MouseCursor getMouseCursor() { return cursor; }

  public String getStyleSelector() { return "widget"; }

////////////////////////////////////////////////////////////////
// Input
////////////////////////////////////////////////////////////////

  public boolean isFocusTraversable() { return false; }

  /** Key events go to this widget from now on. */
  public void requestFocus()
  {
    BWidget root = this;
    while (root.parent != null) root = root.parent;
    BWidget old = root.focused;
    root.focused = this;
    if (old != null && old != this) old.focusLost(new BFocusEvent(old));
    if (old != this) focusGained(new BFocusEvent(this));
  }

  public void focusGained(BFocusEvent e) {}
  public void focusLost(BFocusEvent e) {}
  public void keyPressed(BKeyEvent e) {}
  public void keyReleased(BKeyEvent e) {}
  public void keyTyped(BKeyEvent e) {}
  public void mousePressed(BMouseEvent e) {}
  public void mouseReleased(BMouseEvent e) {}
  public void mouseEntered(BMouseEvent e) {}
  public void mouseExited(BMouseEvent e) {}
  public void mouseMoved(BMouseEvent e) {}
  public void mouseDragged(BMouseEvent e) {}
  /** Sent again and again while a button is held, so a drag can scroll. */
  public void mousePulsed(BMouseEvent e) {}
  public void mouseWheel(BMouseWheelEvent e) {}

  private BWidget parent;
  private final List<BWidget> kids = new ArrayList<>();
  private double x, y, width, height, prefWidth, prefHeight;
  private MouseCursor cursor;
  BWidget focused;
  java.awt.Component host;
}
