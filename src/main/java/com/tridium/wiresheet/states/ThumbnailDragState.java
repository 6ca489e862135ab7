package com.tridium.wiresheet.states;

import com.tridium.ui.theme.Theme;
import com.tridium.wiresheet.BThumbnail;
import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.BWsOptions;
import com.tridium.wiresheet.WsConst;
import com.tridium.wiresheet.WsState;

import javax.baja.gx.Point;
import javax.baja.ui.event.BMouseEvent;

////////////////////////////////////////////////////////////////
//  Drag Thumbnail
///////////////////////////////////////////////////////////////

/**
 * This state is activated when the user has grabbed the thumbnail
 * and is moving it inside the wiresheet's canvas pane.  As the user
 * drags the mouse around, the state goes into a repaint mode where
 * the thumbnail follows along after the mouse (using the offset
 * given from the initial grab).  If the user lets up, the state
 * goes back to the NormalState.
 *
 */

public class ThumbnailDragState
        extends WsState
{

        public ThumbnailDragState(BWireSheetPane ws, Point pressPt, double px, double py)
        {
                super(ws);

                // make the anchor relative to the thumbnail's top-left corner
                BThumbnail t = ws.getThumbnail();
                // The caller's Point is translated in place and kept as the anchor.
                pressPt.translate(-t.getX(), -t.getY());
                anchor = pressPt;

                ws.getScrollPane().setMouseCursor(WsConst.moveCursor);

                updateOptions(px, py);
        }

////////////////////////////////////////////////////////////////
// State
////////////////////////////////////////////////////////////////

  /**
   * On mouse release, apply the final thumbnail position and save
   * the options.
   */
  @Override
  public void mouseReleased(BMouseEvent e)
  {
    transition(new NormalState(ws));

    Point p = translateToCanvasPane(e);
    // Dragging only updates the options. They are saved just once, on release.
    updateOptions(p.x, p.y);
    BWsOptions.make().save();
  }

  /**
   * Move the thumbnail along with the mouse.
   *
   */
  @Override
  public void mouseDragged(BMouseEvent e)
  {
    Point p = translateToCanvasPane(e);
    updateOptions(p.x, p.y);
  }

  private final void updateOptions(double px, double py)
  {
    // The usable area excludes the scroll bar width on both axes.
    double sw = Theme.scrollBar().getFixedWidth();
    double w  = ws.getWidth()  - sw;
    double h  = ws.getHeight() - sw;

    BThumbnail t = ws.getThumbnail();
    double tw = t.getWidth();
    double th = t.getHeight();

    // calculate offset
    double tx = px - anchor.x;
    double ty = py - anchor.y;

    // bound check - on bounds of viewport
    if (tx > w)  tx = w;
    if (ty > h)  ty = h;
    if (tx < 0)  tx = 0;
    if (ty < 0)  ty = 0;

    // past the middle of the viewport, store a negative offset from the far edge
    if (tx + tw / 2 >= w / 2)
      tx = Math.min(-1, -(w-tx-tw));

    if (ty + th / 2 >= h / 2)
      ty = Math.min(-1, -(h-ty-th));

    BWsOptions.make().setThumbnailX((int)tx);
    BWsOptions.make().setThumbnailY((int)ty);
    ws.relayout();
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private Point anchor; // mouse relative to top-left corner of thumbnail
}
