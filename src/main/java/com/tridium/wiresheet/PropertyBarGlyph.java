/*
 * Renders one property slot of a component as a bar that shows the slot name followed by the
 * property's formatted value, using SlotBarGlyph for painting, layout and link hit-testing.
 * updateValueString formats the current value with the slot's facets. For status-carrying values,
 * when the sheet option is on, it also sets the status colours that SlotBarGlyph.paint uses for
 * the fill and the text. calcWidth calls it first so the measured width matches the current text,
 * and paintValue right-aligns that text after the name.
 */
package com.tridium.wiresheet;

import com.tridium.ui.theme.Theme;

import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Property;

////////////////////////////////////////////////////////////////
//
//  PropertyBarGlyph
//
////////////////////////////////////////////////////////////////

public class PropertyBarGlyph extends SlotBarGlyph
{

  public void updateValueString()
  {
    BValue val = component.get(property);
    BFacets facets = component.getSlotFacets(property);
    // The slot's facets are wrapped with the sheet context so the text follows the formatting
    // rules attached to this slot.
    valueString = val.toString(new BasicContext(ws.context, facets));
    
    if (val instanceof BIStatus && BWsOptions.make().getShowStatusColors())
      {
      BStatus s = ((BIStatus)val).getStatus();
      // A non-null statusBg makes SlotBarGlyph.paint fill the bar with this colour instead of
      // drawing the slot-bar image.
      statusBg = s.getBackgroundColor(null);
      statusFg = s.getForegroundColor(null);
      }

    repaint();
  }

  public void paintValue(Graphics g)
  {
    double w = g.getFont().width(valueString);
    // Right-aligns the value 2 from the right edge, but never starts it closer than 5 after the
    // name; with nameWidth 40, pw 100 and w 30 this gives max(48, 68) = 68, and with w 70 it gives
    // max(48, 28) = 48.
    double x = Math.max(nameX + nameWidth + 5, pw - w - 2);
    g.drawString(valueString, x, ws.grid.wixel-2);// baseline
  }


  public void print(WsPrinting p)
  {
    Graphics g = p.graphics;
    g.push();
    try
    {
      String name = this.name;
      // Printed bars put name and value into one string of the form "name: value".
      if (p.paintValues)
        name = name + ": " + valueString;
      double w = ww*p.wixel;
      double h = wh*p.wixel;
      g.clip(0, 0, w, h);

      // paint background
      g.setBrush(BColor.make(0xccccff));
      g.fillRect(0.5, 0.5, w-1, h-1);

      g.setBrush(BColor.black.toBrush());
      g.setFont(p.plain);
      g.drawString(name, 1, p.plain.getAscent());

      // paint bottom line
      g.strokeLine(0, h, w, h);
    }
    finally
    {
      g.pop();
    }
  }

  double calcWidth()
  {
    updateValueString();
    BFont f = Theme.wiresheet().glyph().getFont(this);
    // Total is the base width (6 plus the name width) plus the value width plus 10, with both
    // texts measured at the same wixel-2 font size used for drawing.
    return super.calcWidth() + WsController.getFont(f, ws.grid.wixel-2).width(valueString) + 10;
  }

  private String valueString = "?";
  final Property property;
  final boolean isLink;
  final boolean isComponent;
  LinkGlyph linkGlyph;


  protected PropertyBarGlyph(BWireSheetPane pane,
                             ComponentGlyph parent,
                             BComponent component,
                             Property property)
  {
    super(pane, parent, component, property);
    this.property = property;
    BValue v = component.get(property);
    // Both flags are captured once here and are not recomputed if the slot value changes later.
    isLink      = v instanceof BLink;
    isComponent = v instanceof BComponent;
  }

}
