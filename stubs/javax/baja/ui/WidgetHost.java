// Part of the host framework's stand-in: a Swing component that shows a root widget and passes
// the window's AWT mouse, wheel and key events on to the widget under the mouse (or, while a
// button is held, to the widget it was pressed on, pulsed every 100 ms; keys to the focused one).
package javax.baja.ui;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;
import javax.swing.JComponent;
import javax.swing.Timer;

public class WidgetHost
  extends JComponent
  implements KeyListener
{
  public WidgetHost(BWidget root)
  {
    this.root = root;
    root.host = this;
    setFocusable(true);
    setFocusTraversalKeysEnabled(false);
    MouseAdapter m = new MouseAdapter()
    {
      public void mousePressed(MouseEvent e) { pressed(e); }
      public void mouseReleased(MouseEvent e) { released(e); }
      public void mouseDragged(MouseEvent e) { dragged(e); }
      public void mouseMoved(MouseEvent e) { moved(e); }
      public void mouseExited(MouseEvent e) { moved(e); }
      public void mouseWheelMoved(MouseWheelEvent e) { wheel(e); }
    };
    addMouseListener(m);
    addMouseMotionListener(m);
    addMouseWheelListener(m);
    addKeyListener(this);
  }

  /** Sized to the root's preferred size. */
  public WidgetHost(BWidget root, boolean preferred)
  {
    this(root);
    root.computePreferredSize();
    setPreferredSize(new Dimension((int)root.getPreferredWidth(), (int)root.getPreferredHeight()));
  }

  protected void paintComponent(java.awt.Graphics awt)
  {
    if (root.getWidth() != getWidth() || root.getHeight() != getHeight())
    {
      root.setBounds(0, 0, getWidth(), getHeight());
      root.relayout();
    }
    Graphics g = new Graphics((Graphics2D)awt.create());
    g.setBrush(BColor.white);
    g.fillRect(0, 0, getWidth(), getHeight());
    root.paint(g);
    g.dispose();
  }

////////////////////////////////////////////////////////////////
// Mouse
////////////////////////////////////////////////////////////////

  private void pressed(MouseEvent e)
  {
    requestFocusInWindow();
    captured = at(root, e.getX(), e.getY());
    popupPress = e.isPopupTrigger();
    last = e;
    captured.mousePressed(event(BMouseEvent.MOUSE_PRESSED, captured, e));
    pulse.start();
    cursor();
  }

  private void released(MouseEvent e)
  {
    pulse.stop();
    if (captured == null) return;
    BWidget w = captured;
    captured = null;
    // a press that was the popup trigger completes the gesture: its release is not a click
    if (!popupPress) w.mouseReleased(event(BMouseEvent.MOUSE_RELEASED, w, e));
    moved(e);
  }

  private void dragged(MouseEvent e)
  {
    last = e;
    if (captured != null) captured.mouseDragged(event(BMouseEvent.MOUSE_DRAGGED, captured, e));
    cursor();
  }

  private void moved(MouseEvent e)
  {
    BWidget w = e.getID() == MouseEvent.MOUSE_EXITED ? null : at(root, e.getX(), e.getY());
    if (w != over)
    {
      // a widget no longer in the shown tree (a replaced view) gets no more events
      if (over != null && shown(over)) over.mouseExited(event(BMouseEvent.MOUSE_EXITED, over, e));
      if (w != null) w.mouseEntered(event(BMouseEvent.MOUSE_ENTERED, w, e));
      over = w;
    }
    if (w != null) w.mouseMoved(event(BMouseEvent.MOUSE_MOVED, w, e));
    cursor();
  }

  private void wheel(MouseWheelEvent e)
  {
    for (BWidget w = at(root, e.getX(), e.getY()); w != null; w = w.getParent())
    {
      double[] o = origin(w);
      BMouseWheelEvent we = new BMouseWheelEvent(BMouseEvent.MOUSE_WHEEL, w, e.getModifiers(), e.getX() - o[0], e.getY() - o[1], 0, false, e.getWheelRotation());
      w.mouseWheel(we);
      if (we.isConsumed()) break;
    }
  }

  private void pulse()
  {
    if (captured != null) captured.mousePulsed(event(BMouseEvent.MOUSE_PULSED, captured, last));
  }

  private BMouseEvent event(int id, BWidget w, MouseEvent e)
  {
    double[] o = origin(w);
    return new BMouseEvent(id, w, e.getModifiers(), e.getX() - o[0], e.getY() - o[1], e.getClickCount(), e.isPopupTrigger());
  }

  /** The deepest widget at (x, y) of w, later children first. */
  private static BWidget at(BWidget w, double x, double y)
  {
    BWidget[] kids = w.getChildWidgets();
    for (int i = kids.length - 1; i >= 0; i--)
      if (kids[i].contains(x - kids[i].getX(), y - kids[i].getY()))
        return at(kids[i], x - kids[i].getX(), y - kids[i].getY());
    return w;
  }

  private boolean shown(BWidget w)
  {
    while (w.getParent() != null) w = w.getParent();
    return w == root;
  }

  private static double[] origin(BWidget w)
  {
    double[] o = new double[2];
    for (; w != null; w = w.getParent()) { o[0] += w.getX(); o[1] += w.getY(); }
    return o;
  }

  /** The cursor of the nearest widget up from the one the mouse is on that has one. */
  private void cursor()
  {
    for (BWidget w = captured != null ? captured : over; w != null; w = w.getParent())
      if (w.getMouseCursor() != null) { setCursor(w.getMouseCursor().toAwt()); return; }
    setCursor(null);
  }

  /** Where a widget's (x, y) is in this component. */
  public java.awt.Point toHost(BWidget w, double x, double y)
  {
    double[] o = origin(w);
    return new java.awt.Point((int)(o[0] + x), (int)(o[1] + y));
  }

////////////////////////////////////////////////////////////////
// Keys
////////////////////////////////////////////////////////////////

  public void keyPressed(KeyEvent e) { focus().keyPressed(new BKeyEvent(BKeyEvent.KEY_PRESSED, focus(), e.getModifiers(), e.getKeyCode())); }
  public void keyReleased(KeyEvent e) { focus().keyReleased(new BKeyEvent(BKeyEvent.KEY_RELEASED, focus(), e.getModifiers(), e.getKeyCode())); }
  public void keyTyped(KeyEvent e) { focus().keyTyped(new BKeyEvent(BKeyEvent.KEY_TYPED, focus(), e.getModifiers(), e.getKeyCode())); }

  private BWidget focus() { return root.focused != null ? root.focused : root; }

  private final BWidget root;
  private BWidget captured, over;
  private MouseEvent last;
  private boolean popupPress;
  private final Timer pulse = new Timer(100, a -> pulse());
}
