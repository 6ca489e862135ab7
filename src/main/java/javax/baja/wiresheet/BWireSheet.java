/*
 * Workbench view that shows a BWireSheetPane as its content and uses the pane's canvas for
 * transfers. Menus, toolbar, selection, value loading and deactivation are all forwarded to that
 * pane. Component events are queued for the pane's controller rather than handled in the calling
 * thread. Background and component popups are passed back unchanged.
 */
package javax.baja.wiresheet;

import com.tridium.wiresheet.BWireSheetPane;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.workbench.view.BWbComponentView;

/**
 * BWireSheet is a view of a wire sheet.
 *
 */
public class BWireSheet
  extends BWbComponentView
{
  public BWireSheet()
  {
    super();
    autoRegisterForComponentEvents = false;
  
    pane = new BWireSheetPane();
  
    setContent(pane);

    // The canvas, not the whole pane, is the transfer widget, so transfers start and end on the
    // drawing area.
    setTransferWidget(pane.getCanvas());
  }
  
  /**
   * @return javax.baja.wiresheet.BWireSheet TYPE.
   */
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BWireSheet.class);

  ///////////////////////////////////////////////////////////////
  // Registry Menu Callbacks
  ///////////////////////////////////////////////////////////////

  public BMenu[] getViewMenus()
  {
    return pane.commands.getViewMenus();
  }

  public BToolBar getViewToolBar()
  {
    return pane.commands.getViewToolBar();
  }

  /**
   * Adds no items, so the caller's popup is shown as built.
   */
  public BMenu makeBackgroundPopup(BMenu popup)
  {
    return popup;
  }
  
  public BMenu makeComponentPopup(BMenu popup, BComponent c)
  {
    return popup;
  }
  
  ///////////////////////////////////////////////////////////////
  // Selection
  ///////////////////////////////////////////////////////////////
  
  public BComponent[] getSelectedComponents()
  {
    return pane.selection.getComponents();
  }

  /**
   * Writes to the same selection object that getSelectedComponents reads, so a set is seen by a
   * following get.
   */
  public void setSelectedComponents(BComponent[] comps)
  {
    pane.selection.setComponents(comps);
  }

  ///////////////////////////////////////////////////////////////
  // BComponentView Callbacks
  ///////////////////////////////////////////////////////////////

  public void deactivated()
  {
    super.deactivated();
    // Base class deactivation runs first, then the pane's own.
    pane.deactivated();
  }

  public void doLoadValue(BObject v, Context cx)
  {
    pane.doLoadValue(v, cx);
  }
  
  public void handleComponentEvent(BComponentEvent event)
  {
    // Hand the event to the pane's controller later rather than right away: it is handled when
    // the queued task runs, not in this call.
    BWidget.invokeLater(new Runnable()
    {
      public final void run()
      {
        // The controller sees the event only once the queued task runs, which may be after other
        // queued work.
        pane.controller.handleComponentEvent(event);  
      }
    });
  }


  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  BWireSheetPane pane;

}
