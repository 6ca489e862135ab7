/*
 * Builds and draws the box of a component: a blue header row with its name, one row per visible
 * slot bar and a footer row. The constructor makes a bar for each slot that getPotentialSlots
 * keeps and registers a selection index. doLayout widens the box to fit the name and the widest
 * visible bar and sets its height from the row count. Link wires look up their ends through
 * getVisibleSlotBar.
 */
package com.tridium.wiresheet;

import com.tridium.ui.theme.Theme;
import com.tridium.wiresheet.commands.PinSlotsCommand;

import java.util.ArrayList;

import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.ui.BMenu;
import javax.baja.util.BWsAnnotation;

/**
 * StdComponentGlyph draws a component as a box: a header with its name, a bar for
 * each summary slot and a footer, each one wixel high.
 */
public class StdComponentGlyph
  extends ComponentGlyph
{
  /**
   * Takes a selection index from the shared selection; the controller gives it back before it
   * rebuilds the glyphs.
   */
  public StdComponentGlyph(BWireSheetPane ws, BComponent component, BWsAnnotation annotation)
  {
    super(ws, component, annotation);
    handle = String.valueOf(component.getHandle());
    name = component.getName();
    selectionIndex = ws.selection.registerNewStdSelectionIndex();

    // Bars are added in slot order and the footer comes last, which doLayout relies on to stack
    // the rows.
    Slot[] slots = getPotentialSlots(false);
    for (int i = 0; i < slots.length; ++i)
      add(SlotBarGlyph.make(ws, this, component, slots[i]));
    footer = new FooterBarGlyph(ws, component);
    add(footer);
  }

  /**
   * The slots that can have a bar: properties other than links and child components,
   * actions and topics, hidden ones only when asked for.
   */
  public Slot[] getPotentialSlots(boolean includeHidden)
  {
    ArrayList a = new ArrayList();
    Slot[] slots = component.getSlots();
    for (int i = 0; i < slots.length; ++i)
    {
      if (!includeHidden && Flags.isHidden(component, slots[i])) continue;
      if (slots[i].isProperty())
      {
        BValue v = component.get(slots[i].asProperty());
        // A child component or a link is not a value to show, so it gets no bar.
        if (v instanceof BComponent || v instanceof BLink) continue;
      }
      a.add(slots[i]);
    }
    return (Slot[])a.toArray(new Slot[a.size()]);
  }

  /**
   * Hidden and missing bars both give null, and a wire with a null end builds no tiles.
   */
  SlotBarGlyph getVisibleSlotBar(String slotName)
  {
    Glyph[] kids = getChildGlyphs();
    for (int i = 0; i < kids.length; ++i)
      if (kids[i] instanceof SlotBarGlyph && kids[i].visible &&
          ((SlotBarGlyph)kids[i]).slot.getName().equals(slotName))
        return (SlotBarGlyph)kids[i];
    return null;
  }

  int getSelectionIndex() { return selectionIndex; }

  /**
   * Pin Slots comes before the view's own items.
   */
  public void popup(double x, double y)
  {
    // A fresh menu per popup, with Pin Slots added before the view adds its component items.
    BMenu menu = new BMenu();
    menu.add(null, new PinSlotsCommand(ws, this));
    popup(menu, x, y);
  }

////////////////////////////////////////////////////////////////
// Layout
////////////////////////////////////////////////////////////////

  /**
   * As wide as the annotation asks, but never narrower than the widest bar; one row
   * for the header, each visible bar and the footer.
   */
  protected void doLayout(Glyph[] kids)
  {
    // The name width at a font two pixels under the wixel, plus 6 pixels of margin.
    double width = WsController.getFont(font(), ws.grid.wixel-2).width(name) + 6;
    for (int i = 0; i < kids.length; ++i)
      if (kids[i] instanceof SlotBarGlyph && kids[i].visible)
        width = Math.max(width, ((SlotBarGlyph)kids[i]).calcWidth());
    // With wixel 12, a width of 96 pixels needs 8 cells, so an annotation width of 10 is kept; the
    // box never shrinks below its annotation.
    int w = Math.max(ww, (int)Math.ceil(width / ws.grid.wixel));

    // Row 0 is the header. With three visible bars they take rows 1 to 3, the footer takes row 4
    // and the box is 5 rows high. p and q are left as they were.
    int row = 1;
    for (int i = 0; i < kids.length; ++i)
      if (kids[i] instanceof SlotBarGlyph && kids[i].visible)
        kids[i].setWixelBounds(0, row++, w, 1);
    footer.setWixelBounds(0, row, w, 1);
    setWixelBounds(p, q, w, row+1);
  }

////////////////////////////////////////////////////////////////
// Paint
////////////////////////////////////////////////////////////////

  public void paint(Graphics g)
  {
    // A component pending a move is drawn with grey header and outline.
    boolean cut = component.isPendingMove();
    int wixel = ws.grid.wixel;
    g.setBrush(BColor.white);
    g.fillRect(0, 0, pw, ph);
    g.setBrush(cut ? WsConst.cutComponentFg : HEADER);
    g.fillRect(0, 0, pw, wixel);
    g.setBrush(BColor.white);
    g.setFont(WsController.getFont(font(), wixel-2));
    // The name's baseline sits two pixels above the bottom of the header row.
    g.drawString(name, 3, wixel-2);

    paintChildren(g);

    // The outline is stroked after the children so the bars cannot cover it.
    g.setBrush(cut ? WsConst.cutComponentFg : Theme.wiresheet().glyph().getOutline(this));
    g.strokeRect(0, 0, pw-1, ph-1);
  }

  public void print(WsPrinting printing)
  {
    Graphics g = printing.graphics;
    g.setBrush(BColor.black.toBrush());
    g.setFont(printing.bold);
    g.drawString(name, 2, printing.bold.getAscent());
    printChildren(printing);
    g.setBrush(BColor.black.toBrush());
    // Printing uses the printing's own wixel, not the grid's.
    g.strokeRect(0, 0, ww*printing.wixel, wh*printing.wixel);
  }

  private BFont font() { return Theme.wiresheet().glyph().getFont(this); }

  final String handle;
  private final String name;
  private final int selectionIndex;
  private final FooterBarGlyph footer;
  private static final BColor HEADER = BColor.make(0x445577);
}
