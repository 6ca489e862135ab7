/*
 * Draws one action slot as a printed bar: a pale green filled rectangle, the slot name at the top
 * left in the plain font, and a rule along the bottom edge.
 */
package com.tridium.wiresheet;

import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;

public class ActionBarGlyph extends SlotBarGlyph
{
  public void print(WsPrinting p)
  {
    // Render this glyph onto the printing graphics
    double w = ww * p.wixel;
    // The sizes are in wixels, and multiplying by p.wixel gives printing units: a width of 10 at a
    // wixel of 4 prints 40 wide.
    double h = wh * p.wixel;
    
    Graphics g = p.graphics;
    g.setBrush(BColor.make(0xccffcc)); g.fillRect(0.5, 0.5, w-1, h-1);
    g.setBrush(BColor.black.toBrush()); g.setFont(p.plain);
    g.drawString(name, 1, p.plain.getAscent());
    g.strokeLine(0, h, w, h);
  }  
  
  protected ActionBarGlyph(BWireSheetPane pane, ComponentGlyph owner, BComponent c, Action a)
  {
    super(pane, owner, c, a);
    action = a;
  }

  final Action action;
}
