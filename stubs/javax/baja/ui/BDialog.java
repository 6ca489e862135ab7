// Stand-in for the host framework's BDialog: a modal dialog of a widget, shown by the owner's
// shell.
package javax.baja.ui;

public final class BDialog
{
  public static final int OK = 1;
  public static final int CANCEL = 2;
  public static final int OK_CANCEL = OK | CANCEL;

  /** The button that closed the dialog. */
  public static int open(BWidget owner, String title, BWidget content, int buttons)
  {
    return owner.getShell().dialog(title, content, buttons);
  }
}
