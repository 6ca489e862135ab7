// Stand-in for the host framework's Command: a labelled user action with an owner widget. An
// invoke whose result can be undone goes onto the owner's shell's undo stack.
package javax.baja.ui;

import javax.baja.sys.BModule;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

public class Command
{
  public Command(BWidget owner, Lexicon lex, String key) { this(owner, lex.getText(key)); }

  public Command(BWidget owner, BModule module, String key) { this(owner, Lexicon.make(module.getModuleName()), key); }

  public Command(BWidget owner, String label)
  {
    this.owner = owner;
    this.label = label;
  }

  public BWidget getOwner() { return owner; }

  public String getLabel() { return label; }

  public BAccelerator getAccelerator() { return accelerator; }

  public boolean isEnabled() { return true; }

  public CommandArtifact doInvoke() throws Exception { return null; }

  public CommandArtifact doInvoke(CommandEvent event) throws Exception { return doInvoke(); }

  /** Invoked from a menu or by code, with no input event. */
  public CommandArtifact invoke() { return invoke(new CommandEvent(null)); }

  /** Runs the command; a failure is reported on the shell's status line and printed. */
  public CommandArtifact invoke(CommandEvent event)
  {
    BWbShell shell = owner == null ? null : owner.getShell();
    try
    {
      CommandArtifact a = doInvoke(event);
      if (a != null && shell != null) shell.pushUndo(a);
      return a;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if (shell != null) shell.showStatus(label + ": " + e);
      return null;
    }
  }

  protected BAccelerator accelerator;
  private final BWidget owner;
  private final String label;
}
