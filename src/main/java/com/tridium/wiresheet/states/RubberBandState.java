package com.tridium.wiresheet.states;

import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.BWsCanvas;
import com.tridium.wiresheet.WsConst;
import com.tridium.wiresheet.WsState;

import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;
import javax.baja.gx.Point;
import javax.baja.gx.RectGeom;
import javax.baja.ui.event.BMouseEvent;

////////////////////////////////////////////////////////////////
//  RubberBandState - WireSheet
///////////////////////////////////////////////////////////////

/**
 * This class creates a rubberband box in the wiresheet plane and allows a multiple
 * selection to occur for the components inside here.
 *
 */

public class RubberBandState
  extends WsState
{

////////////////////////////////////////////////////////////////
// State
////////////////////////////////////////////////////////////////

  @Override
  public void mouseReleased(BMouseEvent e)
  {
    // Whatever was selected before is replaced by the glyphs inside the box. Modifier keys are not
    // consulted.
    transition(new NormalState(ws));

    // select all the components inside the bbox
    computePoints(e.getX(), e.getY());
    selection.unselectAll();

    BWsCanvas canvas = ws.getCanvas();
    canvas.getRootGlyph().selectAllInPixelRect(new RectGeom(x, y, w, h));
    canvas.repaint();
  }

  /**
   * Track the mouse pos and repaint the area covered by the
   * old and new bbox.
   *
   */
  @Override
  public void mouseDragged(BMouseEvent e)
  {
    double ox = x, oy = y;
    double ow = w, oh = h;
    computePoints(e.getX(), e.getY());

    // repaint minimal bbox that includes old bbox and new bbox
    double rx = Math.min(x, ox);
    double ry = Math.min(y, oy);
    double rw = Math.max(x+w, ox+ow)-rx;
    double rh = Math.max(y+h, oy+oh)-ry;

    ws.getCanvas().repaint(rx-1, ry-1, rw+2, rh+2);
  }

  /**
   * Scroll the viewport if needed and continue as a drag.
   *
   */
  @Override
  public void mousePulsed(BMouseEvent e)
  {
    if (pulseViewport(e))
      mouseDragged(e);
  }

  @Override
  public void paintFx(Graphics g)
  {
    g.setBrush(BColor.black);
    g.strokeRect(x, y, w, h);
  }

  private final void computePoints(double px, double py)
  {
    // The box is normalized so w and h are never negative, whatever the drag direction. For
    // example, lock (100,50) and mouse (60,80) give x 60, y 50, w 40, h 30.
    x = Math.min(lock.x, px);
    y = Math.min(lock.y, py);
    w = Math.abs(lock.x-px);
    h = Math.abs(lock.y-py);
  }

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  public RubberBandState(BWireSheetPane ws, Point lock, double px, double py)
  {
    super(ws);
    this.lock = lock;
    computePoints(px, py);
    ws.getScrollPane().setMouseCursor(WsConst.rubberBandCursor);
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private double x, y, w, h;
  private Point lock;  // mouse press point

}
