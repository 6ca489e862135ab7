// Stand-in for the host framework's BMouseEvent: x and y are in the widget's coordinates.
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class BMouseEvent
  extends BInputEvent
{
  public static final int MOUSE_PRESSED = 501;
  public static final int MOUSE_RELEASED = 502;
  public static final int MOUSE_MOVED = 503;
  public static final int MOUSE_ENTERED = 504;
  public static final int MOUSE_EXITED = 505;
  public static final int MOUSE_DRAGGED = 506;
  public static final int MOUSE_WHEEL = 507;
  public static final int MOUSE_PULSED = 508;
  public static final int BUTTON1_MASK = 16;
  public static final int BUTTON2_MASK = 8;
  public static final int BUTTON3_MASK = 4;

  public BMouseEvent(int id, BWidget widget, int modifiers, double x, double y, int clickCount, boolean popupTrigger)
  {
    super(id, widget, modifiers);
    this.x = x;
    this.y = y;
    this.clickCount = clickCount;
    this.popupTrigger = popupTrigger;
  }

  public double getX() { return x; }
  public double getY() { return y; }
  public int getClickCount() { return clickCount; }
  public boolean isPopupTrigger() { return popupTrigger; }

  private final double x, y;
  private final int clickCount;
  private final boolean popupTrigger;
}
