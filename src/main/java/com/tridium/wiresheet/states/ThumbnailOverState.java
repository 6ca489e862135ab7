package com.tridium.wiresheet.states;

import com.tridium.wiresheet.BThumbnail;
import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.WsState;

import java.awt.event.KeyEvent;

import javax.baja.gx.Point;
import javax.baja.gx.RectGeom;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;

////////////////////////////////////////////////////////////////
//  Over Thumbnail
///////////////////////////////////////////////////////////////

public class ThumbnailOverState
        extends WsState
{

        public ThumbnailOverState(BWireSheetPane ws)
        {
                super(ws);
        }

////////////////////////////////////////////////////////////////
// State
////////////////////////////////////////////////////////////////

  /**
   * Ctrl+Up and Ctrl+Down zoom in and out.
   *
   */
  @Override
  public void keyPressed(BKeyEvent e)
  {
    if (e.isControlDown())
      switch (e.getKeyCode())
      {
        case KeyEvent.VK_UP:   ws.commands.zoomIn.invoke();  break;
        case KeyEvent.VK_DOWN: ws.commands.zoomOut.invoke(); break;
      }
  }

  @Override
  public void mousePressed(BMouseEvent e)
  {
    // The press point is in canvas-pane coordinates, as later handlers compare against.
    dragCheckPoint = translateToCanvasPane(e);
  }

  /**
   * translate the mouse pixel co-ord to the canvas pane co-ords.
   * if released over the thumbnail, center the viewport on that location.
   *
   */
  @Override
  public void mouseReleased(BMouseEvent e)
  {
    dragCheckPoint = null;

    Point p = translateToCanvasPane(e);
    BThumbnail t = ws.getThumbnail();
    double px = p.x - t.getX();
    double py = p.y - t.getY();

    // The release point is made relative to the thumbnail. Only a release inside it moves the
    // viewport.
    if (t.contains(px, py))
      centerViewport((int)px, (int)py);
  }

  /**
   * translate the mouse pixel co-ord to the canvas pane co-ords.
   * if the mouse has left the thumbnail, go back to the normal state.
   *
   */
  @Override
  public void mouseMoved(BMouseEvent e)
  {
    Point p = translateToCanvasPane(e);
    double px = p.x;
    double py = p.y;

    BThumbnail t = ws.getThumbnail();
    // Leaving the thumbnail hands control back to NormalState.
    if (!t.contains(px - t.getX(), py - t.getY()))
    {
      transition(new NormalState(ws));
      return;
    }
  }

  @Override
  public void mouseDragged(BMouseEvent e)
  {
    Point p = translateToCanvasPane(e);
    double px = p.x;
    double py = p.y;

    // check for fresh drag check point
    if (dragCheckPoint == null)
      return;

    // make sure we've gone far enough...
    if (Math.abs(dragCheckPoint.x - px) < 8 && Math.abs(dragCheckPoint.y - py) < 8)
      return;

    // Ctrl+drag moves the thumbnail itself. A plain drag hands off to ViewportDragState.
    if (e.isControlDown())
      transition(new ThumbnailDragState(ws, dragCheckPoint, px, py));
    else
      transition(new ViewportDragState(ws, dragCheckPoint, px, py));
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

  /**
   * scroll the wiresheet viewport so it is
   * centered to the mouse location that was clicked
   *
   */
  private final void centerViewport(int x, int y)
  {
    RectGeom viewport = ws.getScrollPane().getViewport();
    // The thumbnail-local point is treated as a wixel position. For example, with a viewport 400
    // px wide, a wixel of 20 and x 50: w is 20 wixels, centerX is 50 - 1 - 10 = 39, and the left
    // edge is 780 px.
    double w = viewport.width  / ws.grid.wixel;
    double h = viewport.height / ws.grid.wixel;

    double centerX = x - 1 - w/2;
    double centerY = y - 1 - h/2;

    RectGeom visibleRect = new RectGeom(centerX * ws.grid.wixel, centerY * ws.grid.wixel, viewport.width, viewport.height);
    ws.getScrollPane().scrollToVisible(visibleRect);
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private Point dragCheckPoint;

}
