/*
 * Lets the user pan the wire sheet by dragging over its thumbnail. The constructor records where
 * the drag started and where the viewport was. Each drag event recomputes the visible rectangle
 * and scrolls to it. Release returns to NormalState after one last update.
 */
package com.tridium.wiresheet.states;

import com.tridium.ui.theme.Theme;
import com.tridium.wiresheet.BThumbnail;
import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.WsState;

import javax.baja.gx.Point;
import javax.baja.gx.RectGeom;
import javax.baja.ui.event.BMouseEvent;

/**
 * ViewportDragState is the state entered when the user is dragging
 * the viewport around the WireSheet
 */
public class ViewportDragState extends WsState
{
  ///////////////////////////////////////////////////////////////
  // Event Dispatch Responders
  ///////////////////////////////////////////////////////////////

  public void mouseReleased(BMouseEvent ev)
  {
    transition(new NormalState(ws));
    Point p = translateToCanvasPane(ev);
    updateViewport(p.x, p.y);
  }

  public void mouseDragged(BMouseEvent ev)
  {
    Point p = translateToCanvasPane(ev);
    updateViewport(p.x, p.y);
  }

  private final void updateViewport(double x, double y)
  {

    double thumbSize = Theme.scrollBar().getFixedWidth();
    double w = ws.getWidth()-thumbSize;
    double h = ws.getHeight()-thumbSize;

    BThumbnail thumb = ws.getThumbnail();
    double xleft = x - thumb.getX();
    double ytop  = y - thumb.getY();
    // Subtracting the press offset from the start origin keeps the viewport moving with the
    // pointer; e.g. anchor.x 10, pOrigin 5, pointer 14 past the thumbnail's left gives xleft
    // 14-(10-5) = 9 thumbnail units.
    xleft -= anchor.x-pOrigin;
    ytop  -= anchor.y-qOrigin;

    // Thumbnail units are scaled by wixel to pane coordinates, and the size is the pane less one
    // scrollbar width.
    RectGeom viewport = new RectGeom(xleft*ws.grid.wixel, ytop*ws.grid.wixel, w, h);
    ws.getScrollPane().scrollToVisible(viewport);
  }

  public ViewportDragState(BWireSheetPane ws, final Point anchor, double x, double y)
  {
    super(ws);
  
    BThumbnail thumb = ws.getThumbnail();
    // Makes the press point relative to the thumbnail, matching the offsets computed in
    // updateViewport.
    anchor.translate(-thumb.getX(), -thumb.getY());
    this.anchor = anchor;
  
    RectGeom viewport = ws.getScrollPane().getViewport();
    // The viewport origin at drag start, divided by wixel into thumbnail units.
    pOrigin = viewport.x / ws.grid.wixel;
    qOrigin = viewport.y / ws.grid.wixel;
    updateViewport(x, y);
  }
  
  private Point anchor;
  private double pOrigin;
  private double qOrigin;

}
