// Stand-in for the host framework's ToggleCommand: a command that is on or off.
package javax.baja.ui;

import javax.baja.util.Lexicon;

public class ToggleCommand
  extends Command
{
  public ToggleCommand(BWidget owner, Lexicon lex, String key, boolean selected)
  {
    super(owner, lex, key);
    this.selected = selected;
  }

  public ToggleCommand(BWidget owner, String label, boolean selected)
  {
    super(owner, label);
    this.selected = selected;
  }

  public boolean isSelected() { return selected; }

  /** Selecting a command of a group unselects the others. */
  public void setSelected(boolean selected)
  {
    this.selected = selected;
    if (selected && group != null) group.selected(this);
  }

  /** Flips the state, then runs doInvoke. */
  public CommandArtifact invoke(CommandEvent event)
  {
    setSelected(!selected);
    return super.invoke(event);
  }

  private boolean selected;
  ToggleCommandGroup group;
}
