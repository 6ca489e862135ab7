// Stand-in for the host framework's BInputEvent: the base of mouse and key events. Modifier
// bits are AWT's: 1 shift, 2 ctrl, 16/8/4 buttons 1/2/3.
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class BInputEvent
{
  public static final int SHIFT_MASK = 1;
  public static final int CTRL_MASK = 2;

  public BInputEvent(int id, BWidget widget, int modifiers)
  {
    this.id = id;
    this.widget = widget;
    this.modifiers = modifiers;
  }

  public int getId() { return id; }
  public BWidget getWidget() { return widget; }
  public int getModifiers() { return modifiers; }
  public boolean isShiftDown() { return (modifiers & SHIFT_MASK) != 0; }
  public boolean isControlDown() { return (modifiers & CTRL_MASK) != 0; }

  public void consume() { consumed = true; }
  public boolean isConsumed() { return consumed; }

  private final int id;
  private final BWidget widget;
  private final int modifiers;
  private boolean consumed;
}
