/*
 * Base for the bars inside a component glyph that each stand for one slot; make picks an action,
 * topic or property subclass by slot kind. The constructor fixes the display name, the status text
 * and initial visibility from the slot. doLayout measures the name, then paint draws a scaled
 * slot-bar image or a status fill, link hover highlights, the name, the subclass's value through
 * paintValue, and a top outline. getLinkHotSpot and the hover colours in paint use the same rule:
 * source on the right, target on the left.
 */
package com.tridium.wiresheet;

import com.tridium.ui.theme.Theme;
import com.tridium.ui.theme.WiresheetTheme;
import com.tridium.workbench.util.SlotBarUtil;

import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BTransform;
import javax.baja.gx.Graphics;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;

////////////////////////////////////////////////////////////////
//
//  SlotBarGlyph
//
////////////////////////////////////////////////////////////////

/**
 * Abstract class to represent bars within a component glyph representing a slot
 */
public abstract class SlotBarGlyph extends Glyph
{
  
  public static SlotBarGlyph make(BWireSheetPane pane, 
                                  ComponentGlyph parent, 
                                  BComponent component, 
                                  Slot slot)
  {
    // Action is checked first, then topic, and every remaining slot is passed on as a property.
    if (slot.isAction()) 
      return new ActionBarGlyph(pane, parent, component, slot.asAction());
 
    if (slot.isTopic()) 
      return new TopicBarGlyph(pane, parent, component, slot.asTopic());
    
    return new PropertyBarGlyph(pane, parent, component, slot.asProperty());
  }
   
  public int getLinkHotSpot(int x, int y)
  {
    // Only row 0 of the bar reacts. With ww 10 and a hot-spot width of 2, x of 8 or 9 gives 1, x
    // of 0 or 1 gives 2, and anything else gives 0. When ww is under twice the width, the
    // right-side test runs first and wins.
    if (y == 0)
    {
      // 1 = source hot spot on the right, 2 = target hot spot on the left
      if (x >= ww - getLinkHotSpotWidth()) 
        return 1;
      else
        if (x < getLinkHotSpotWidth()) 
          return 2;
    }
    return 0;
  }
  
  public BComponent getLinkComponent() { return component; }
  public Slot getLinkSlot()            { return slot; }
  
  protected void doLayout(Glyph[] glyphs)
  {
    BFont f = Theme.wiresheet().glyph().getFont(this);
    // Measured at the same wixel-2 font size that paint and calcWidth use, so this width matches
    // the drawn name; PropertyBarGlyph places its value after nameWidth.
    nameWidth = WsController.getFont(f, ws.grid.wixel-2).width(name);
  }

  public void paint(Graphics g)
  {
    WiresheetTheme theme = Theme.wiresheet();
    BFont f = WsController.getFont(theme.glyph().getFont(this), ws.grid.wixel-2);
    g.setFont(f);
    
    if (component.isPendingMove()) //Cut component that were not pasted will be painted lightly
    {
      // This branch skips the background, status colours, link highlights and themed outline, and
      // draws only the text and top line in the cut colour.
      g.setBrush(WsConst.cutComponentFg);
      g.drawString(name, nameX, ws.grid.wixel-2);
      paintValue(g);
      g.strokeLine(1,0,pw,0);
      return;
    }

    if (statusBg == null)
    {
      // The slot-bar image is scaled against a base grid of 12; at wixel 18 it is drawn 1.5 times
      // larger.
      double ratioScale = ws.grid.wixel / 12.0;
      BImage img = SlotBarUtil.getSlotBar(ws, slot, ww);
      g.drawImage(img.transform(BTransform.makeScale(ratioScale, ratioScale)), 0, 0);
    }
    else
    {
      g.setBrush(statusBg);
      g.fillRect(0, 0, pw, ph);
    }

    if (getLinkOver() != 0)
    {
      // The hot-spot width is counted in grid cells, so it is scaled by wixel here; 2 cells at
      // wixel 12 give a band 24 wide.
      int overw = getLinkHotSpotWidth() * ws.grid.wixel;
      if (getLinkOver() == 2)
      {
        g.setBrush(WsConst.linkOverTarget);
        g.fillRect(0, 0, overw, ph);
      }
      else
      {
        g.setBrush(WsConst.linkOverSource);
        g.fillRect(pw - overw, 0, overw, ph);
      }
    }
    
    // The text follows the status foreground once a subclass has set it, otherwise the default
    // component colour.
    if (statusFg != null) g.setBrush(statusFg);
    else g.setBrush(WsConst.componentFg);
    
    g.setFont(f);
    g.drawString(name, nameX, ws.grid.wixel-2);
    paintValue(g);

    g.setBrush(theme.glyph().getOutline(this));
    g.strokeLine(1,0,pw,0);
  }

  /**
   * Empty by default; subclasses override it to draw their value after the name.
   */
  protected void paintValue(Graphics g) {}
  
  /**
   * The printed bar draws only the name and a bottom line, with no image, status colours or
   * highlights; its size is ww and wh scaled by the printer's wixel.
   */
  public void print(WsPrinting p)
  {
    Graphics g = p.graphics;
    g.push();
    try
    {
      double w = ww*p.wixel;
      double h = wh*p.wixel;
      g.clip(0, 0, w, h);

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
  
  public void mouseEntered()
  {
    repaint();
    // statusMessage is the slot's toString, fixed at construction.
    showStatus(statusMessage);
  }
  
  public void mouseExited()
  {
    repaint();    
  }

  public String toString()
  {
    return super.toString() + ' ' + name;
  }

  double calcWidth()
  {
    BFont f = Theme.wiresheet().glyph().getFont(this);
    // 6 is added to the name width; PropertyBarGlyph builds on this total by adding its value
    // width.
    return 6 + WsController.getFont(f, ws.grid.wixel-2).width(name);
  }
  

  final ComponentGlyph parent;
  final BComponent component;
  final Slot slot;
  final String name;
  final String statusMessage;
  protected double nameWidth;
  
  protected BColor statusBg;
  protected BColor statusFg;
  
  protected static final int nameX = 3; // space before name
  
  protected SlotBarGlyph(BWireSheetPane pane, 
                         ComponentGlyph parent, 
                         BComponent component, 
                         Slot slot)
  {
    super(pane);
    this.parent = parent;
    this.component = component;
    this.slot = slot;
    this.name = component.getDisplayName(slot, null);
    this.statusMessage = slot.toString();
    // Only slots carrying the summary flag start out visible.
    this.visible = Flags.isSummary(component, slot);
    
  }
}
