// Stand-in for the host framework's CommandEvent: the input that invoked a command.
package javax.baja.ui;

import javax.baja.ui.event.BInputEvent;

public class CommandEvent
{
  public CommandEvent(BInputEvent event) { this.event = event; }

  public BInputEvent getInputEvent() { return event; }

  private final BInputEvent event;
}
