package com.tridium.wiresheet;

import com.tridium.ui.theme.Theme;

import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.wiresheet.BWireSheet;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

/**
 * BWireSheetPane is the content of the wire sheet view: the canvas in a scroll pane,
 * with the thumbnail over it, and the grid, selection, controller and commands they
 * share.
 */
public class BWireSheetPane
  extends BWidget
  implements WsConst
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWireSheetPane.class);

  public BWireSheetPane()
  {
    grid = new WixelGrid();
    selection = new WsSelection(this);
    canvas = new BWsCanvas(this);
    scrollPane = new BScrollPane(canvas);
    thumbnail = new BThumbnail();
    add("scrollPane", scrollPane);
    add("thumbnail", thumbnail);
    controller = new WsController(this);
    commands = new WsCommands(this);
  }

  static BWireSheetPane get(BWireSheet sheet)
  {
    return (BWireSheetPane)sheet.getContent();
  }

  public BWsCanvas getCanvas() { return canvas; }
  public BScrollPane getScrollPane() { return scrollPane; }
  public BThumbnail getThumbnail() { return thumbnail; }
  BWbShell getWbShell() { return getShell(); }
  BWbComponentView getView() { return (BWbComponentView)getParent(); }

////////////////////////////////////////////////////////////////
// Layout
////////////////////////////////////////////////////////////////

  /**
   * The scroll pane fills the pane. The thumbnail sits at the options' thumbnailX and
   * thumbnailY, a negative value counting from the far edge, while Show Thumbnail is on.
   */
  public void doLayout(BWidget[] kids)
  {
    scrollPane.setBounds(0, 0, getWidth(), getHeight());

    thumbnail.computePreferredSize();
    double tw = thumbnail.getPreferredWidth();
    double th = thumbnail.getPreferredHeight();
    double sw = Theme.scrollBar().getFixedWidth();
    BWsOptions options = BWsOptions.make();
    double x = options.getThumbnailX();
    double y = options.getThumbnailY();
    if (x < 0) x = getWidth() - sw - tw + x;
    if (y < 0) y = getHeight() - sw - th + y;
    if (commands.showThumbnail.isSelected())
      thumbnail.setBounds(x, y, tw, th);
    else
      thumbnail.setBounds(0, 0, 0, 0);
  }

  /**
   * Lay the glyphs out again, then the widgets.
   */
  public void relayout()
  {
    controller.layout();
    super.relayout();
    thumbnail.repaintBuffer();
  }

  /**
   * The thumbnail is drawn again whenever the viewport has moved.
   */
  public void paint(Graphics g)
  {
    RectGeom v = scrollPane.getViewport();
    if (viewport == null || v.x != viewport.x || v.y != viewport.y || v.width != viewport.width || v.height != viewport.height)
      thumbnail.repaintBuffer();
    viewport = v;
    super.paint(g);
  }

////////////////////////////////////////////////////////////////
// View
////////////////////////////////////////////////////////////////

  public void doLoadValue(BObject v, Context cx)
  {
    context = cx;
    controller.load((BComponent)v, cx);
  }

  /**
   * Events still queued for a deactivated view are ignored.
   */
  public void deactivated()
  {
    controller.container = null;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  public final WixelGrid grid;
  public final WsSelection selection;
  public final WsController controller;
  public final WsCommands commands;
  Context context;

  private final BWsCanvas canvas;
  private final BScrollPane scrollPane;
  private final BThumbnail thumbnail;
  private RectGeom viewport;
}
