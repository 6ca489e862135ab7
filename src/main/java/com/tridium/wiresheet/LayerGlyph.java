package com.tridium.wiresheet;

import javax.baja.gx.RectGeom;

/**
 * LayerGlyph
 */
public class LayerGlyph
  extends Glyph
{

  LayerGlyph(BWireSheetPane ws)
  {
    super(ws);
  }

  /**
   * Size this layer to the whole grid, then lay out the children.
   */
  public void layout()
  {
    // The layer always covers the whole grid from the origin. The size is read on every layout, so
    // it follows the grid.
    setWixelBounds(0, 0, ws.grid.getWixelWidth(), ws.grid.getWixelHeight());
    super.layout();
  }

  /**
   * Get the selectable glyph at the pixel position.
   */
  public Glyph getSelectableGlyphAt(int x, int y)
  {
    Glyph kid = childAt(x, y);
    // Only direct children are checked, and a non-selectable top child hides any selectable child
    // beneath it.
    if (kid != null && kid.isSelectable())
      return kid;
    return null;
  }

  /**
   * Select all the selectable objects within this
   * absolute pixel Rectangle.
   */
  public void selectAllInPixelRect(RectGeom rect)
  {
    Glyph[] kids = getChildGlyphs();
    for(int i=0; i<kids.length; ++i)
    {
      Glyph c = kids[i];
      if (c.isSelectable())
      {
        int px = c.x;
        int py = c.y;
        int pw = c.pw;
        int ph = c.ph;
        // Both corners must be inside, so only glyphs wholly within the rectangle are selected.
        if (rect.contains(px, py) && rect.contains(px+pw, py+ph))
          ws.selection.select(c);
      }
    }
  }

  /**
   * Get the bounding print area.
   */
  public RectGeom getPrintBounds()
  {
    Glyph[] kids = getChildGlyphs();
    // An empty layer prints as a zero rectangle at the origin.
    if (kids.length == 0) return new RectGeom(0.0, 0.0, 0.0, 0.0);

    RectGeom r = kids[0].getPrintBounds();
    for (int i = 1; i < kids.length; i++)
    {
      RectGeom.bounds(r, kids[i].getPrintBounds(), r);
    }

    return r;
  }

  /**
   * Get the pixel RectGeom of all the children of this
   * glyph.
   */
  
  public RectGeom getGeom()
  {
    Glyph[] kids = getChildGlyphs();
    RectGeom geom = null;

    for(int i=0; i<kids.length; ++i)
    {
      RectGeom g = kids[i].getGeom();
      
      if (g != null)
      {
        if (geom == null) geom = g;
        else geom = RectGeom.bounds(geom, g, geom);
      }
    }
    
    return geom;
  }
}
