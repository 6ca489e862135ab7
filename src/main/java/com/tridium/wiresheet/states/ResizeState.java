package com.tridium.wiresheet.states;

import com.tridium.util.ArrayUtil;
import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.ComponentGlyph;
import com.tridium.wiresheet.Glyph;
import com.tridium.wiresheet.ResizeZone;
import com.tridium.wiresheet.WsState;
import com.tridium.wiresheet.commands.ResizeCommand;

import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.util.BWsAnnotation;

////////////////////////////////////////////////////////////////
//  Resize State
///////////////////////////////////////////////////////////////

/**
 * ResizeState allows a user to resize one or multiple componentGlyphs on the wiresheet.
 * If one glyph is selected, a normal resize operation will take place.  If multiple
 * componentGlyphs are selected and one is resized, the other componentGlyphs resize with it.
 */
public class ResizeState
  extends WsState
{

  public ResizeState(BWireSheetPane ws, ResizeZone zone, double px, double py)
  {
    super(ws);

    this.zone = zone;

    // The starting box is the zone glyph's current pixel bounds.
    x = zone.glyph.x;
    y = zone.glyph.y;
    w = zone.glyph.pw;
    h = zone.glyph.ph;

    // componentGlyphs in selection other than the one being resized
    otherGlyphs = selection.getComponentGlyphs();
    // The resized glyph is taken out of the selection's glyphs so it is not adjusted twice.
    otherGlyphs = (ComponentGlyph[])ArrayUtil.removeOne(otherGlyphs, zone.glyph);

    // create resize bboxes for the other componentGlyphs
    otherRects = new RectGeom[otherGlyphs.length];
    for(int i = 0; i < otherRects.length; ++i)
    {
      ComponentGlyph cg = otherGlyphs[i];
      otherRects[i] = new RectGeom(cg.x - 5, cg.y - 5, cg.pw + 10, cg.ph + 10);
    }

    // This overwrites the padded rectangles just built with the shifted bounds for the initial
    // mouse point.
    computeResizeBox(px, py);
    ws.getCanvas().repaint();
  }

////////////////////////////////////////////////////////////////
// State
////////////////////////////////////////////////////////////////

  /**
   * On mouse release, return to the normal state and apply the
   * resize to all affected glyphs in wixel units.
   */
  public void mouseReleased(BMouseEvent e)
  {
    // The state's own fields still hold the box after the transition, so the final box is computed
    // from them.
    transition(new NormalState(ws));

    // compute the box
    computeResizeBox(e.getX(), e.getY());

    // create the resize command
    ComponentGlyph[] cg = new ComponentGlyph[otherGlyphs.length+1];
    BWsAnnotation[] anno = new BWsAnnotation[cg.length];

    // main glyph first
    cg[0] = zone.glyph;
    // Pixel bounds become wixel units by truncating division. For example, x 130 with a wixel of
    // 20 gives 6. The main glyph goes at index 0 and the others follow in the order of otherRects.
    anno[0] = BWsAnnotation.make((int)x/ws.grid.wixel, (int)y/ws.grid.wixel, (int)w/ws.grid.wixel, (int)h/ws.grid.wixel);

    // other glyphs
    for(int i = 0; i < otherGlyphs.length; ++i)
    {
      RectGeom r = otherRects[i];
      cg[i+1]   = otherGlyphs[i];
      anno[i+1] = BWsAnnotation.make((int)r.x/ws.grid.wixel, (int)r.y/ws.grid.wixel, (int)r.width/ws.grid.wixel, (int)r.height/ws.grid.wixel);
    }

    ResizeCommand resize = new ResizeCommand(ws, cg, anno);
    resize.invoke();
  }

  /**
   * Keep track of the mouse pos so bbox can be snapped to a grid size
   *
   */
  @Override
  public void mouseDragged(BMouseEvent e)
  {
    computeResizeBox(e.getX(), e.getY());
    ws.getCanvas().repaint();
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

  /**
   * Draw the resize box and other componentGlyphs' outlines.
   *
   */
  @Override
  public void paintFx(Graphics g)
  {
    g.setBrush(BColor.black);
    g.strokeRect(x, y, w, h);
    for (int i = 0; i < otherRects.length; ++i)
      g.stroke(otherRects[i]);
  }

  /**
   * Compute the bbox for the resized component
   */
  private final void computeResizeBox(double px, double py)
  {
    // The pointer is snapped before clamping. Each edge keeps the glyph at least 2 wixels wide or
    // high and inside the grid's extent.
    px = snapToGrid(px);
    py = snapToGrid(py);

    Glyph g = zone.glyph;

    if (zone.onRight())
    {
      // For example, with g.x 100 and a wixel of 20, dragging the right edge to 110 clamps to 140
      // and gives w = 40.
      if (px < g.x + 2*ws.grid.wixel)
        px = g.x + 2*ws.grid.wixel;
      if (px > (ws.grid.getWixelWidth() * ws.grid.wixel))
        px = ws.grid.getWixelWidth() * ws.grid.wixel;

      w = px - g.x;
    }
    if (zone.onLeft())
    {
      if (px > g.x+g.pw - 2*ws.grid.wixel)
        px = g.x+g.pw - 2*ws.grid.wixel;
      if (px < 0)
        px = 0;

      x  = px;
      w = (g.x+g.pw) - px;
    }
    if (zone.onBottom())
    {
      if (py < g.y + 2*ws.grid.wixel)
        py = g.y + 2*ws.grid.wixel;
      if (py > (ws.grid.getWixelHeight() * ws.grid.wixel))
        py = ws.grid.getWixelHeight() * ws.grid.wixel;
      h = py - g.y;
    }
    if (zone.onTop())
    {
      if (py > g.y+g.ph - 2*ws.grid.wixel)
        py = g.y+g.ph - 2*ws.grid.wixel;
      if (py < 0)
        py = 0;
      y  = py;
      h = (g.y+g.ph) - py;
    }

    // then calc the other componentGlyphs pos
    double dx = x - g.x;
    double dy = y - g.y;
    double dw = w - g.pw;
    double dh = h - g.ph;

    for(int i = 0; i < otherGlyphs.length; ++i)
    {
      ComponentGlyph cg = otherGlyphs[i];
      RectGeom r = otherRects[i];

      r.x = cg.x + dx;
      r.y = cg.y + dy;
      r.width  = cg.pw + dw;
      r.height = cg.ph + dh;
    }
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private double x, y, w, h;  // resize bbox
  private ResizeZone zone;   // zone that is being resized
  private ComponentGlyph[] otherGlyphs; // componentGlyphs in selection other than @zone
  private RectGeom[] otherRects;          // pixel bounding boxes for @otherGlyphs
}
