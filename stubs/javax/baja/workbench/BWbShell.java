// Stand-in for the host framework's shell: the root widget that holds one view, with a status
// line, undo and redo, hyperlinks, popup menus and dialogs. open() shows it in a Swing window
// with a menu bar made of the view's menus and an Edit menu, the view's tool bar and the status
// line; without a window it has nowhere to show a dialog.
package javax.baja.workbench;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.ui.BAccelerator;
import javax.baja.ui.BDialog;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.WidgetHost;
import javax.baja.workbench.view.BWbComponentView;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class BWbShell
  extends BWidget
{
  public void setView(BWbComponentView view)
  {
    if (this.view != null)
    {
      this.view.deactivated();
      remove(this.view);
    }
    this.view = view;
    add("view", view);
    // what was done in the old view can't be undone in this one
    undo.clear();
    redo.clear();
  }

  public BWbComponentView getActiveView() { return view; }

  public void doLayout(BWidget[] kids)
  {
    if (view != null) view.setBounds(0, 0, getWidth(), getHeight());
  }

  public void showStatus(String status)
  {
    this.status = status;
    if (statusLine != null) statusLine.setText(status == null ? " " : status);
  }

  public String getStatus() { return status; }

  /**
   * Resolves the ord in the current value space and loads what it names into a new view of the
   * current view's class. The parameters of a view query (view:type?a=b;c=d) go to the view as
   * facets of the context.
   */
  public void hyperlink(HyperlinkInfo info)
  {
    StringBuilder ord = new StringBuilder();
    BFacets params = null;
    for (OrdQuery q : info.getOrd().parse())
    {
      if (!q.getScheme().equals("view")) ord.append(ord.length() == 0 ? "" : "|").append(q);
      else if (q.getBody().contains("?"))
      {
        String[] pairs = q.getBody().substring(q.getBody().indexOf('?') + 1).split(";");
        String[] keys = new String[pairs.length];
        Object[] values = new Object[pairs.length];
        for (int i = 0; i < pairs.length; i++)
        {
          keys[i] = pairs[i].substring(0, pairs[i].indexOf('='));
          values[i] = pairs[i].substring(pairs[i].indexOf('=') + 1);
        }
        params = BFacets.make(keys, values);
      }
    }
    BObject target = BOrd.make(ord.toString()).get(view.getCurrentValueSpace());
    try
    {
      setView(view.getClass().getDeclaredConstructor().newInstance());
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(e);
    }
    relayout();
    view.loadValue(target, params == null ? null : new BasicContext(null, params));
    if (frame != null) showView(target.toString());
  }

////////////////////////////////////////////////////////////////
// Undo
////////////////////////////////////////////////////////////////

  public void pushUndo(CommandArtifact a)
  {
    undo.push(a);
    redo.clear();
  }

  public void undo() throws Exception
  {
    if (undo.isEmpty()) return;
    CommandArtifact a = undo.pop();
    a.undo();
    redo.push(a);
  }

  public void redo() throws Exception
  {
    if (redo.isEmpty()) return;
    CommandArtifact a = redo.pop();
    a.redo();
    undo.push(a);
  }

////////////////////////////////////////////////////////////////
// User
////////////////////////////////////////////////////////////////

  /** Shows content in a modal dialog and returns the button that closed it. */
  public int dialog(String title, BWidget content, int buttons)
  {
    if (frame == null) throw new IllegalStateException("The shell has no window for a dialog");
    JDialog d = new JDialog(frame, title, true);
    int[] result = { BDialog.CANCEL };
    JPanel row = new JPanel();
    for (int b : new int[] { BDialog.OK, BDialog.CANCEL })
    {
      if ((buttons & b) == 0) continue;
      JButton button = new JButton(b == BDialog.OK ? "OK" : "Cancel");
      button.addActionListener(e -> { result[0] = b; d.dispose(); });
      row.add(button);
    }
    d.add(new WidgetHost(content, true), BorderLayout.CENTER);
    d.add(row, BorderLayout.SOUTH);
    d.pack();
    d.setLocationRelativeTo(frame);
    d.setVisible(true);
    return result[0];
  }

  /** Lets the user edit named texts; null when cancelled. */
  public String[] editValues(String title, String[] names, String[] values)
  {
    if (frame == null) throw new IllegalStateException("The shell has no window for a dialog");
    JPanel panel = new JPanel(new GridLayout(0, 2, 6, 6));
    JTextField[] fields = new JTextField[names.length];
    for (int i = 0; i < names.length; i++)
    {
      panel.add(new JLabel(names[i]));
      panel.add(fields[i] = new JTextField(values[i], 24));
    }
    if (JOptionPane.showConfirmDialog(frame, panel, title, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return null;
    String[] edited = new String[names.length];
    for (int i = 0; i < names.length; i++) edited[i] = fields[i].getText();
    return edited;
  }

  /** Opens a menu at (x, y) of the owner. */
  public void popup(BMenu menu, BWidget owner, double x, double y)
  {
    if (host == null) return;
    JPopupMenu p = new JPopupMenu();
    for (Command c : menu.getCommands()) p.add(item(c));
    java.awt.Point at = host.toHost(owner, x, y);
    p.show(host, at.x, at.y);
  }

  /** Brings each menu item and tool bar button up to date with its command. */
  public void updateCommands()
  {
    for (Map.Entry<AbstractButton, Command> e : buttons.entrySet())
    {
      e.getKey().setEnabled(e.getValue().isEnabled());
      if (e.getValue() instanceof ToggleCommand) e.getKey().setSelected(((ToggleCommand)e.getValue()).isSelected());
    }
  }

////////////////////////////////////////////////////////////////
// Window
////////////////////////////////////////////////////////////////

  public void open(String title)
  {
    frame = new JFrame();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    host = new WidgetHost(this);
    host.setPreferredSize(new java.awt.Dimension(1000, 700));
    frame.add(host, BorderLayout.CENTER);
    frame.add(statusLine = new JLabel(" "), BorderLayout.SOUTH);
    showView(title);
    frame.pack();
    frame.setVisible(true);
    host.requestFocusInWindow();
  }

  /** The window's title, and its menus and tool bar from the view's. */
  private void showView(String title)
  {
    frame.setTitle(title);
    buttons.clear();
    JMenuBar bar = new JMenuBar();
    JMenu edit = new JMenu("Edit");
    edit.add(item(new Command(this, "Undo") { public CommandArtifact doInvoke() throws Exception { undo(); return null; } }, "Ctrl+Z"));
    edit.add(item(new Command(this, "Redo") { public CommandArtifact doInvoke() throws Exception { redo(); return null; } }, "Ctrl+Y"));
    bar.add(edit);
    for (BMenu m : view.getViewMenus())
    {
      JMenu menu = new JMenu(m.getLabel());
      for (Command c : m.getCommands()) menu.add(track(item(c), c));
      bar.add(menu);
    }
    frame.setJMenuBar(bar);
    if (tools != null) frame.remove(tools);
    tools = new JToolBar();
    if (view.getViewToolBar() != null)
      for (Command c : view.getViewToolBar().getCommands())
        tools.add(track(bind(c instanceof ToggleCommand ? new JToggleButton(c.getLabel()) : new JButton(c.getLabel()), c), c));
    frame.add(tools, BorderLayout.NORTH);
    frame.revalidate();
    host.repaint();
    updateCommands();
  }

  private JMenuItem item(Command c, String accelerator)
  {
    JMenuItem i = item(c);
    i.setAccelerator(BAccelerator.make(accelerator).toKeyStroke());
    return i;
  }

  private JMenuItem item(Command c)
  {
    JMenuItem i = c instanceof ToggleCommand ? new JCheckBoxMenuItem(c.getLabel()) : new JMenuItem(c.getLabel());
    if (c.getAccelerator() != null) i.setAccelerator(c.getAccelerator().toKeyStroke());
    return (JMenuItem)bind(i, c);
  }

  private AbstractButton bind(AbstractButton b, Command c)
  {
    b.addActionListener(e -> { c.invoke(); updateCommands(); });
    b.setEnabled(c.isEnabled());
    if (c instanceof ToggleCommand) b.setSelected(((ToggleCommand)c).isSelected());
    return b;
  }

  private AbstractButton track(AbstractButton b, Command c)
  {
    buttons.put(b, c);
    return b;
  }

  private BWbComponentView view;
  private String status;
  private final ArrayDeque<CommandArtifact> undo = new ArrayDeque<>();
  private final ArrayDeque<CommandArtifact> redo = new ArrayDeque<>();
  private final Map<AbstractButton, Command> buttons = new LinkedHashMap<>();
  private JFrame frame;
  private WidgetHost host;
  private JLabel statusLine;
  private JToolBar tools;
}
