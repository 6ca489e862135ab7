package com.tridium.wiresheet;

import javax.baja.gx.Graphics;
import javax.baja.gx.Point;
import javax.baja.gx.RectGeom;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;

/**
 * WsState is the base of the states the controller passes the canvas events to. Each
 * event is ignored unless a state overrides it.
 */
public abstract class WsState
  implements WsConst
{
  protected WsState(BWireSheetPane ws)
  {
    this(ws, ws.controller);
  }

  protected WsState(BWireSheetPane ws, WsController controller)
  {
    this.ws = ws;
    this.controller = controller;
    this.selection = ws.selection;
  }

  /**
   * Make next the controller's current state.
   */
  public void transition(WsState next)
  {
    controller.state = next;
    ws.getCanvas().repaint();
  }

  public void keyPressed(BKeyEvent e) {}
  public void keyReleased(BKeyEvent e) {}
  public void keyTyped(BKeyEvent e) {}
  public void mousePressed(BMouseEvent e) {}
  public void mouseReleased(BMouseEvent e) {}
  public void mouseEntered(BMouseEvent e) {}
  public void mouseExited(BMouseEvent e) {}
  public void mouseMoved(BMouseEvent e) {}
  public void mouseDragged(BMouseEvent e) {}
  public void mousePulsed(BMouseEvent e) {}
  public void mouseWheel(BMouseWheelEvent e) {}

  /**
   * Paint this state's feedback over the sheet.
   */
  public void paintFx(Graphics g) {}

  /**
   * Convert an event on the canvas to the pane's coordinates, in which the thumbnail sits.
   */
  protected Point translateToCanvasPane(BMouseEvent e)
  {
    RectGeom v = ws.getScrollPane().getViewport();
    return new Point(e.getX() - v.x, e.getY() - v.y);
  }

  /**
   * While the mouse is outside the viewport, scroll one wixel towards it and
   * return true.
   */
  protected boolean pulseViewport(BMouseEvent e)
  {
    RectGeom v = ws.getScrollPane().getViewport();
    int w = ws.grid.wixel;
    double dx = e.getX() < v.x ? -w : (e.getX() > v.x+v.width ? w : 0);
    double dy = e.getY() < v.y ? -w : (e.getY() > v.y+v.height ? w : 0);
    if (dx == 0 && dy == 0) return false;
    ws.getScrollPane().scrollToVisible(new RectGeom(v.x+dx, v.y+dy, v.width, v.height));
    return true;
  }

  /**
   * Round a pixel value to the nearest wixel line.
   */
  protected double snapToGrid(double v)
  {
    int w = ws.grid.wixel;
    return Math.round(v / w) * w;
  }

  protected final BWireSheetPane ws;
  protected final WsSelection selection;
  protected final WsController controller;
}
