// Stand-in for the host framework's BMenu: a labelled list of commands, opened as a popup by
// the owner's shell.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

import javax.baja.workbench.BWbShell;

public class BMenu
{
  public BMenu() { this(""); }

  public BMenu(String label) { this.label = label; }

  public String getLabel() { return label; }

  public void add(String name, Command c) { commands.add(c); }

  public Command[] getCommands() { return commands.toArray(new Command[0]); }

  /** Opens at (x, y) of the owner. */
  public void open(BWidget owner, double x, double y)
  {
    BWbShell shell = owner.getShell();
    if (shell != null) shell.popup(this, owner, x, y);
  }

  private final String label;
  private final List<Command> commands = new ArrayList<>();
}
