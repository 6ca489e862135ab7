package com.tridium.wiresheet.states;

import com.tridium.wiresheet.BThumbnail;
import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.BWsCanvas;
import com.tridium.wiresheet.ComponentGlyph;
import com.tridium.wiresheet.Glyph;
import com.tridium.wiresheet.ResizeZone;
import com.tridium.wiresheet.WsConst;
import com.tridium.wiresheet.WsController;
import com.tridium.wiresheet.WsState;
import com.tridium.wiresheet.commands.MoveGlyphsCommand;

import java.awt.event.KeyEvent;

import javax.baja.gx.Point;
import javax.baja.gx.RectGeom;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;

////////////////////////////////////////////////////////////////
//  WireSheet NormalState
///////////////////////////////////////////////////////////////

public class NormalState
  extends WsState
{

  public NormalState(BWireSheetPane ws)
  {
    super(ws);

    initFields();

    BWsCanvas pane = ws.getCanvas();
    // Both constructors reset the cursor and repaint, so the canvas is redrawn without whatever
    // the previous state painted.
    pane.setMouseCursor(WsConst.normalCursor);
    pane.repaint();
  }

  public NormalState(BWireSheetPane ws, WsController cont)
  {
    super(ws, cont);

    initFields();

    BWsCanvas pane = ws.getCanvas();
    pane.setMouseCursor(WsConst.normalCursor);
    pane.repaint();
  }

  private final void initFields()
  {
    cursorType     = -1;
    dragCheckPoint = null;
  }

////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////

  @Override
  public void transition(WsState next)
  {
    // The hover highlight is cleared on leaving so no glyph stays marked while another state
    // handles the mouse.
    setMouseOver(null);
    super.transition(next);
  }

////////////////////////////////////////////////////////////////
// BWsCanvas callback methods
////////////////////////////////////////////////////////////////

  @Override
  public void keyPressed(BKeyEvent e)
  {
    // arrow keys move the selection; ctrl+up/down zoom
    if (!e.isControlDown())
      switch (e.getKeyCode())
      {
        case KeyEvent.VK_LEFT:  move(-1, 0);  break;
        case KeyEvent.VK_UP:    move(0,  -1); break;
        case KeyEvent.VK_RIGHT: move( 1, 0);  break;
        case KeyEvent.VK_DOWN:  move(0,   1); break;
        default:                 break;
      }
    else
      switch (e.getKeyCode())
      {
        case KeyEvent.VK_UP:   ws.commands.zoomIn.invoke();  break;
        case KeyEvent.VK_DOWN: ws.commands.zoomOut.invoke(); break;
      }
  }

  void move(int dx, int dy)
  {
    ComponentGlyph[] g = selection.getComponentGlyphs();
    if (g == null || g.length == 0)
      return;
    MoveGlyphsCommand move = new MoveGlyphsCommand(ws, g, dx, dy);
    move.invoke();
  }

  @Override
  public void mouseWheel(BMouseWheelEvent e)
  {
    if (e.isControlDown())
    {
      ws.controller.zoom(-e.getWheelRotation());
      e.consume();
      ws.relayout();
    }
  }

  /** Find the glyph which the mouse is pressed in
    * and set up a mouseDragCheckPoint.  If the
    * glyph is already selected, capture it and allow
    * user to either move it or possibly unselect it,
    * if mouse was merely clicked.
    */
  @Override
  public void mousePressed(BMouseEvent e)
  {
    // Event pixels are divided by the grid's wixel size to get canvas coordinates, truncating. For
    // example, px 45 with a wixel of 20 gives 2.
    double px = e.getX();
    double py = e.getY();
    int gx = (int)(px / ws.grid.wixel);
    int gy = (int)(py / ws.grid.wixel);

    // The popup trigger is checked before the button tests so that a popup press never arms a drag
    // or changes the selection.
    if (e.isPopupTrigger())
    { popup(e, px, py); return; }

    if (isButton1(e))
    {
      // this is to select a link
      if (e.isShiftDown() && linkOver != null)
      {
        transition(new LinkState(ws, linkOver, linkOverZone, px, py));
        return;
      }
      // The drag check point stays in event pixels. mouseDragged measures the drag threshold from
      // it and finds the glyph to move at it.
      dragCheckPoint = new Point(px, py);
    }
    else dragCheckPoint = null;

    // remember the glyph pressed on; selection completes on release
    pressedGlyph = selection.getSelectableGlyphAt(gx, gy);
    // A double click goes to the glyph pressed on. Selection is still settled by the release.
    if (isButton1(e) && e.getClickCount() > 1 && pressedGlyph != null)
      pressedGlyph.doubleClicked(e);
  }


  @Override
  public void mouseReleased(BMouseEvent e)
  {
    double px = e.getX();
    double py = e.getY();
    int canvasPixelx = (int)(px / ws.grid.wixel);
    int canvasPixely = (int)(py / ws.grid.wixel);

    if (e.isPopupTrigger())
    { popup(e, px, py); return; }

    Glyph releasedOn = selection.getSelectableGlyphAt(canvasPixelx, canvasPixely);
    // if released on the same glyph you pressed on, then complete the selection
    if (releasedOn != null && releasedOn == pressedGlyph)
    {
      // With shift or ctrl held, the glyph's selection is toggled and the rest is kept. Otherwise
      // it becomes the only selected glyph.
      if (isMultiple(e))
      {
        if (releasedOn.isSelected())
          selection.unselect(releasedOn);
        else
          selection.select(releasedOn);
      }
      else
      {
        selection.unselectAll();
        selection.select(releasedOn);
      }
    }
    else
    {
      selection.unselectAll();
    }

    pressedGlyph = null;
    ws.getCanvas().setMouseCursor(WsConst.normalCursor);
    // The hot spot goes with its cursor, so the next move finds it again and sets it back.
    if (linkOver != null)
      linkOver.setLinkOver(0);
    linkOver = null;
  }

  @Override
  public void mouseMoved(BMouseEvent e)
  {
    checkMouseOver(e);
  }

  @Override
  public void mouseEntered(BMouseEvent e)
  {
    checkMouseOver(e);
  }

  @Override
  public void mouseExited(BMouseEvent e)
  {
    checkMouseOver(e);
  }

  @Override
  public void mouseDragged(BMouseEvent e)
  {
    double px = e.getX();
    double py = e.getY();
    int gx = (int)(px / ws.grid.wixel);
    int gy = (int)(py / ws.grid.wixel);

    // check for fresh drag check point
    if (dragCheckPoint == null)
      return;

    // make sure we've gone far enough...
    if (Math.abs(dragCheckPoint.x - px) < 8 && Math.abs(dragCheckPoint.y - py) < 8)
      return;

    // check for resize
    if (resizeZone != null)
    {
      transition(new ResizeState(ws, resizeZone, px, py));
      return;
    }
    else if (linkOver != null)
    {
      transition(new LinkState(ws, linkOver, linkOverZone, px, py));
      return;
    }

    // check for a drag and drop move
    int lgx = (int)dragCheckPoint.x / ws.grid.wixel;
    int lgy = (int)dragCheckPoint.y / ws.grid.wixel;
    Glyph g = selection.getSelectableGlyphAt(lgx, lgy);

    if (g != null)
    {
      // Dragging an unselected glyph makes it the only selection before moving. Dragging a
      // selected glyph moves the whole selection.
      if (!g.isSelected())
      {
        selection.unselectAll();
        selection.select(g);
      }

      RectGeom r = selection.getSelectionPixelBounds();
      // With no selection bounds, no move starts and this state stays active.
      if (r != null)
      {
        int lpx = (int)dragCheckPoint.x;
        int lpy = (int)dragCheckPoint.y;
        transition(new MoveState(ws, r, lpx, lpy));
      }
    }
    else
      transition(new RubberBandState(ws, dragCheckPoint, px, py));
  }

////////////////////////////////////////////////////////////////
// Utility
////////////////////////////////////////////////////////////////

  /// Detect if any modifier keys are down which indicates multiple
  /// selection.
  private final boolean isMultiple(BMouseEvent e)
  {
    return e.isShiftDown() || e.isControlDown();
  }

  /**
   * Determine if a mouse button 1 event is fired: true if button 1
   * is down, or if no button is flagged at all.
   */
  private final boolean isButton1(BMouseEvent e)
  {
    // A bit flag is tested for each of the three buttons.
    int mod = e.getModifiers();

    boolean button1 = (mod & BMouseEvent.BUTTON1_MASK) != 0;
    boolean button2 = (mod & BMouseEvent.BUTTON2_MASK) != 0;
    boolean button3 = (mod & BMouseEvent.BUTTON3_MASK) != 0;

    if (button1)
      return true;
    else if (!button1 && !button2 && !button3)
      return true;

    return false;
  }

  /**
   * Called on a mouse popup trigger.  Selects the glyph under the
   * mouse and shows its popup, or shows the background popup if
   * there is no glyph there.
   * @param px -- pixel x value
   * @param py -- pixel y value.
   */
  private final void popup(BMouseEvent e, double px, double py)
  {
    // convert to canvasPixel coordinates
    int canvasPixelx = (int)(px / ws.grid.wixel);
    int canvasPixely = (int)(py / ws.grid.wixel);

    // ask the glyph which you did a popup for its own menu
    Glyph g = selection.getSelectableGlyphAt(canvasPixelx, canvasPixely);

    if (g != null)
    {
      // Popup on an unselected glyph selects it, replacing the selection unless shift or ctrl is
      // held. Popup on an already selected glyph leaves the selection as is.
      if (!g.isSelected())
      {
        if (!isMultiple(e))
          selection.unselectAll();
        selection.select(g);
      }
      g.popup(px,py);
    }
    else
      controller.doBackgroundPopup(px, py);
  }

////////////////////////////////////////////////////////////////
// Cursors
////////////////////////////////////////////////////////////////

  /*
   * Goals: 1. convert from pixel to canvasPixel space,
   * then test for the deepest child at canvasPixel space.
   * 2. Clear out previous glyph isActive flags.
   */
  private final void checkMouseOver(BMouseEvent e)
  {
    double px = e.getX();
    double py = e.getY();

    // first, check if we're over the thumbnail
    BThumbnail t = ws.getThumbnail();
    // The thumbnail is tested first, in canvas-pane coordinates made relative to its top-left
    // corner, because it sits over the canvas.
    Point p = translateToCanvasPane(e);
    if (ws.commands.showThumbnail.isSelected() && t.contains(p.x-t.getX(), p.y-t.getY()))
    {
      transition(new ThumbnailOverState(ws));
      return;
    }

    // canvas
    int cx = (int)(px / ws.grid.wixel);
    int cy = (int)(py / ws.grid.wixel);

    // check for a resize or mouse over
    setResizeZone(selection.getResizeAt(px, py));
    setMouseOver(ws.getCanvas().getRootGlyph().descendentAt(cx, cy));
    checkLinkOver(mouseOverGlyph, cx, cy);
  }

  /**
   * Set the current resize zone glyph to resize.  If zone
   * is null this indicates that there is currently no
   * resize glyph.
   */
  private final void setResizeZone(ResizeZone g)
  {
    // The cursor changes only when the zone changes, so moving within one zone leaves cursors set
    // elsewhere in place.
    if (g != resizeZone)
    {
      resizeZone = g;
      if (g == null)
        ws.getCanvas().setMouseCursor(WsConst.normalCursor);
      else
        ws.getCanvas().setMouseCursor(g.mouseCursor);
    }
  }

  /**
   * Set the mouseOver glyph.  If glyph is null this indicates
   * that there is no mouse over glyph currently.
   */
  private final void setMouseOver(Glyph g)
  {
    if (g != mouseOverGlyph)
    {
      // The status line is cleared whenever the hovered glyph changes. The old glyph is unflagged
      // before the new one is flagged.
      ws.getShell().showStatus(null);
      if (mouseOverGlyph != null)
        mouseOverGlyph.setMouseOver(false);

      if (g != null)
        g.setMouseOver(true);

      mouseOverGlyph = g;
    }
  }

  private final void checkLinkOver(Glyph g, int cx, int cy)
  {
    // find the over zone to see if its a legal link or not
    int zone = 0;
    if (g != null)
    {
      // Hot spots are asked for in coordinates relative to the glyph's absolute position. Zone 0
      // means no hot spot, so the glyph is dropped as a link candidate.
      zone = g.getLinkHotSpot(cx-g.absP(), cy-g.absQ());
      if (zone == 0)
        g = null;
    }

    // change over states; by the time we get here, we know g and zone are valid
    if (g != linkOver)
    {
      if (linkOver != null)
        linkOver.setLinkOver(0);

      linkOver = g;
      linkOverZone = zone;

      if (g != null)
        g.setLinkOver(zone);

      BWsCanvas canvas = ws.getCanvas();
      // Zone 0 restores the normal cursor, 1 shows the link-source cursor and 2 shows the
      // link-target cursor.
      switch (zone)
      {
        case 0:
          canvas.setMouseCursor(WsConst.normalCursor);
          break;
        case 1:
          canvas.setMouseCursor(WsConst.linkSourceCursor);
          break;
        case 2:
          canvas.setMouseCursor(WsConst.linkTargetCursor);
          break;
      }
    }
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private int cursorType;
  private Point dragCheckPoint;
  private Glyph pressedGlyph;

  private Glyph mouseOverGlyph;
  private ResizeZone resizeZone;
  private Glyph linkOver;
  private int linkOverZone;

}
