// Stand-in for the host framework's BWbComponentView: a view that loads a component into its
// content widget and hears the component events it registered for.
package javax.baja.workbench.view;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BMenu;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;

public class BWbComponentView
  extends BWidget
{
  public void setContent(BWidget content)
  {
    if (this.content != null) remove(this.content);
    this.content = content;
    add("content", content);
  }

  public BWidget getContent() { return content; }

  /** The widget that cut, copy and paste act on. */
  public void setTransferWidget(BWidget w) { transferWidget = w; }

  public void doLayout(BWidget[] kids)
  {
    if (content != null) content.setBounds(0, 0, getWidth(), getHeight());
  }

  public BMenu[] getViewMenus() { return new BMenu[0]; }
  public BToolBar getViewToolBar() { return null; }
  public BMenu makeBackgroundPopup(BMenu popup) { return popup; }
  public BMenu makeComponentPopup(BMenu popup, BComponent c) { return popup; }
  public BComponent[] getSelectedComponents() { return new BComponent[0]; }
  public void setSelectedComponents(BComponent[] comps) {}

////////////////////////////////////////////////////////////////
// Value
////////////////////////////////////////////////////////////////

  public void loadValue(BObject value, Context cx)
  {
    unregisterForComponentEvents();
    this.value = value;
    if (autoRegisterForComponentEvents && value instanceof BComponent) registerForComponentEvents((BComponent)value);
    doLoadValue(value, cx);
    relayout();
  }

  public void doLoadValue(BObject value, Context cx) {}

  public BObject getCurrentValue() { return value; }

  /** The root of the tree the loaded component is in. */
  public BObject getCurrentValueSpace()
  {
    return value instanceof BComponent ? ((BComponent)value).getRoot() : value;
  }

  /** Events of the component and of its children go to handleComponentEvent. */
  public void registerForComponentEvents(BComponent c)
  {
    c.subscribe(listener);
    registered.add(c);
  }

  public void unregisterForComponentEvents()
  {
    for (BComponent c : registered) c.unsubscribe(listener);
    registered.clear();
  }

  public void handleComponentEvent(BComponentEvent event) {}

  public void deactivated() { unregisterForComponentEvents(); }

  protected boolean autoRegisterForComponentEvents = true;
  private BWidget content;
  private BWidget transferWidget;
  private BObject value;
  private final List<BComponent> registered = new ArrayList<>();
  private final Consumer<BComponentEvent> listener = e -> handleComponentEvent(e);
}
