// Stand-in for the host framework's BKeyEvent: key codes are AWT's (37 to 40 the arrows).
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class BKeyEvent
  extends BInputEvent
{
  public static final int KEY_PRESSED = 401;
  public static final int KEY_RELEASED = 402;
  public static final int KEY_TYPED = 400;

  public BKeyEvent(int id, BWidget widget, int modifiers, int keyCode)
  {
    super(id, widget, modifiers);
    this.keyCode = keyCode;
  }

  public int getKeyCode() { return keyCode; }

  private final int keyCode;
}
