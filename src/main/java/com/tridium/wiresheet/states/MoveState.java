/*
 * Follows a drag of the selected glyphs with an outline box the size of their union. Each drag
 * keeps the grab offset, snaps to the grid, clamps to the sheet bounds and repaints the old and
 * new box area. On release it returns to NormalState and invokes a move command with the offset in
 * wixels.
 */
package com.tridium.wiresheet.states;

import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.BWsCanvas;
import com.tridium.wiresheet.BWsOptions;
import com.tridium.wiresheet.WsConst;
import com.tridium.wiresheet.WsState;
import com.tridium.wiresheet.commands.MoveGlyphsCommand;

import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;
import javax.baja.gx.Point;
import javax.baja.gx.RectGeom;
import javax.baja.ui.event.BMouseEvent;

/**
 * MoveState tracks the mouse while the selected glyphs are dragged.
 */
public class MoveState
  extends WsState
{
////////////////////////////////////////////////////////////////
// Mouse
////////////////////////////////////////////////////////////////

public void mouseReleased(BMouseEvent event)
{
  transition( new NormalState(ws) );
  computeMovePt(event.getX(), event.getY());

  // figure out horizontal and vertical deltas in wixels
  int dx = (int)((x - this.original.x) / ws.grid.wixel);
  int dy = (int)((y - this.original.y) / ws.grid.wixel);

  new MoveGlyphsCommand(ws, selection.getComponentGlyphs(), dx, dy).invoke();
}

public void mouseDragged(BMouseEvent event)
{
  // keep track of previous box drawn for dirty region during redraw
  double ox = x;
  double oy = y;
  double ow = w;
  double oh = h;

  computeMovePt(event.getX(), event.getY());

  // get dirty region enclosing both previous and current move box
  double rx = Math.min(x, ox);
  double ry = Math.min(y, oy);
  // Union of old and new boxes: old x 10 and new x 30, both width 50, give rx 10 and rw 80 - 10 =
  // 70.
  double rw = Math.max(x+w, ox+ow) - rx;
  double rh = Math.max(y+h, oy+oh) - ry;

  // The extra pixel on each side covers the outline stroke.
  ws.getCanvas().repaint(rx-1, ry-1, rw+2, rh+2);
}

public void mousePulsed(BMouseEvent event)
{
  // Recomputes the box only when pulseViewport reports true.
  if (pulseViewport(event)) this.mouseDragged(event);
}

private void computeMovePt(double mx, double my)
{
  x = mx - xo;
  y = my - yo;

  x = snapToGrid(x);
  y = snapToGrid(y);

  double maxWidth = BWsOptions.make().getMaxWidth() * ws.grid.wixel;
  double maxHeight = BWsOptions.make().getMaxHeight() * ws.grid.wixel;

  // The upper bounds are applied before the zero bounds, so a box larger than the sheet ends at 0.
  if (x+w > maxWidth) x = maxWidth - w;
  if (y+h > maxHeight) y = maxHeight - h;
  if (x < 0) x = 0;
  if (y < 0) y = 0;
}

////////////////////////////////////////////////////////////////
// Paint
////////////////////////////////////////////////////////////////

public void paintFx(Graphics g)
{
  g.setBrush(BColor.black);
  g.strokeRect(x, y, w, h);
}

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

private Point original;
private double x, y, w, h;
/**
 * Keeps the grab point fixed inside the box while it follows the mouse.
 */
private double xo, yo;      // offset of mouse from box origin

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

public MoveState(BWireSheetPane ws, RectGeom union, double mx, double my)
{
  super(ws);
  x = union.x;
  y = union.y;
  w = union.width;
  h = union.height;
  xo = mx - union.x;
  yo = my - union.y;

  original = new Point(x, y);

  BWsCanvas canvas = ws.getCanvas();
  canvas.setMouseCursor(WsConst.moveCursor);
  canvas.repaint();
}

}
