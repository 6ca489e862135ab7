// Stand-in for the host framework's BFocusEvent.
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class BFocusEvent
  extends BInputEvent
{
  public BFocusEvent(BWidget widget) { super(0, widget, 0); }
}
