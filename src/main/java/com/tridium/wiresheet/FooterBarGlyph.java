package com.tridium.wiresheet;

import javax.baja.gx.Graphics;
import javax.baja.sys.BComponent;
import javax.baja.sys.Slot;

/**
 * Glyph for a footer bar that acts as a link source and target.
 */
public class FooterBarGlyph
  extends Glyph
{
///////////////////////////////////////////////////////
// access
///////////////////////////////////////////////////////
  
  /**
   * Return 1 if the point maps to a link source,
   * 2 if it maps to a link target, and 0 otherwise.
   */
  public int getLinkHotSpot(int x, int y)
  {
    // Only row 0 is active. The last getLinkHotSpotWidth() columns are the source and the first
    // ones are the target; the source test wins if they overlap. With ww 10 and width 2, x 8–9
    // gives 1 and x 0–1 gives 2.
    if (y == 0)
      if (x >= ww - getLinkHotSpotWidth())
        return 1;
      else 
        if (x < getLinkHotSpotWidth())
          return  2;
      
    return 0;
  }

  public BComponent getLinkComponent()
  {
    return component;
  }

  public Slot getLinkSlot()
  {
    return null;
  }

///////////////////////////////////////////////////////
// painting
///////////////////////////////////////////////////////

  /**
   * Paint the link hot spot highlight.
   */
  public void paint(Graphics g)
  {
    if (getLinkOver() == 0) return;

    // wixel scales the hot-spot width from grid units to pixels. Targets fill the left edge and
    // sources the right.
    int dx = getLinkHotSpotWidth() * ws.grid.wixel;

    if (getLinkOver() == 2)
    {
      g.setBrush(WsConst.linkOverTarget);
      g.fillRect(0, 0, dx, ph);
    }
    else
    {
      g.setBrush(WsConst.linkOverSource);
      g.fillRect(pw-dx, 0, dx, ph);
    }

  }

///////////////////////////////////////////////////////
// Constructor
///////////////////////////////////////////////////////

  /**
   * Constructor.
   */
  public FooterBarGlyph(BWireSheetPane ws, BComponent c)
  {
    super(ws);
    this.component = c;
  }

///////////////////////////////////////////////////////
// attributes
///////////////////////////////////////////////////////
  
  private BComponent component;
}
