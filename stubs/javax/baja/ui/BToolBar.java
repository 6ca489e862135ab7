// Stand-in for the host framework's BToolBar: the commands of a tool bar.
package javax.baja.ui;

public class BToolBar
  extends BMenu
{
}
