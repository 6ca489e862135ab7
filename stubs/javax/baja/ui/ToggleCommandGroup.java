// Stand-in for the host framework's ToggleCommandGroup: at most one of its commands is on.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

public class ToggleCommandGroup
{
  public void add(ToggleCommand c)
  {
    commands.add(c);
    c.group = this;
    if (c.isSelected()) selected(c);
  }

  void selected(ToggleCommand on)
  {
    for (ToggleCommand c : commands)
      if (c != on && c.isSelected()) c.setSelected(false);
  }

  private final List<ToggleCommand> commands = new ArrayList<>();
}
