/*
 * Draws a wire-sheet link that starts at a visible slot bar on its source component and points to
 * a knob's target, which has no glyph on this sheet. The constructor finds the source slot bar and
 * caches a color code. buildTiles places one tile at that bar's right edge. The goto, popup and
 * double-click actions read handles and slot names from the knob. getLink resolves the knob's
 * target against the source component and searches that component's links for the one the knob
 * describes.
 */
package com.tridium.wiresheet;

import com.tridium.sys.engine.NKnob;
import com.tridium.util.LinkUtil;
import com.tridium.wiresheet.commands.DeleteLinksCommand;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Knob;
import javax.baja.ui.BMenu;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.event.BMouseEvent;

/**
 * Link on a source slot, points to the target.
 */

public class LinkKnobGlyph extends LinkGlyph
{
  NKnob knob;

  StdComponentGlyph sourceComp;
  SlotBarGlyph sourceSlot;

  int linkColorCode;

  public StdComponentGlyph getSourceComponentGlyph() { return sourceComp; }
  /**
   * Target component and slot glyphs are always null here; only the source end of the link is
   * anchored on this sheet.
   */
  public StdComponentGlyph getTargetComponentGlyph() { return null; }
  public SlotBarGlyph getSourceSlotGlyph() { return sourceSlot; }
  public SlotBarGlyph getTargetSlotGlyph() { return null; }

  public String getStatusMessage()
  {
    return LinkUtil.toDisplay(knob);
  }

  public int getLinkColorCode()
  {
    return linkColorCode;
  }

  BOrd getGotoOrd()
  {
    return knob.getTargetOrd();
  }

  public void popup(double x, double y)
  {
    BMenu menu = new BMenu();
    menu.add(null, new LinkGlyph.GotoLinkCommand());
    menu.add(null, new LinkGlyph.GotoCommand());
    menu.add(null, new DeleteLinksCommand(ws));

    // Converts the pixel click point to grid cells by dividing by the wixel size, e.g. x=45 with
    // wixel 10 gives p=4; the controller adds selection entries for links at that cell.
    int p = (int)(x / ws.grid.wixel);
    int q = (int)(y / ws.grid.wixel);
    ws.controller.addLinkSelection(menu, p, q);

    menu.open(ws.getCanvas(), x, y);
  }

  protected String getGotoLinkSourceHandle()
  {
    return getHandleFromOrd(knob.getSourceOrd());
  }

  protected String getGotoLinkSourceSlotName()
  {
    return knob.getSourceSlotName();
  }

  protected String getGotoLinkTargetHandle()
  {
    return getHandleFromOrd(knob.getTargetOrd());
  }

  protected String getGotoLinkTargetSlotName()
  {
    return knob.getTargetSlotName();
  }

  public void doubleClicked(BMouseEvent mouseEvent)
  {
    new GotoLinkCommand().invoke(new CommandEvent(mouseEvent));
  }

  public void findLinks(WsPrinting printing)
  {
    linkName = printing.addKnobLink(LinkUtil.toDisplaySource(knob),
      LinkUtil.toDisplayTarget(knob));
  }

  public Tile[] buildTiles()
  {
    // sourceSlot is null when getVisibleSlotBar returned no bar at construction; the glyph then
    // builds no tiles.
    if (sourceSlot == null)
    {
      System.out.println("ERROR: LinkKnobGlyph.noSourceSlot: " + knob);
      return new Tile[0];
    }
    // The tile starts one bar width to the right of the bar's absolute position, e.g. absP 12 and
    // ww 8 give p=20.
    int p = sourceSlot.absP() + sourceSlot.ww;
    int q = sourceSlot.absQ();
    return new Tile[] { new Tile(p, q, 4, ws) };
  }

  public BLink getLink()
  {
    // The target ord is resolved relative to the source component, and the result is leased before
    // its links are read.
    BComponent comp = (BComponent)knob.getTargetOrd().get(sourceComp.component);

    comp.lease();

    BLink[] links = comp.getLinks();
    for (int i = 0; i < links.length; i++)
    {
      // A link matches only if the target slot, source ord and source slot all equal the knob's;
      // null is returned when none does.
      if (links[i].getTargetSlotName().equals(knob.getTargetSlotName())
        && links[i].getSourceOrd().equals(knob.getSourceOrd())
        && links[i].getSourceSlotName().equals(knob.getSourceSlotName()))
      {
        return links[i];
      }
    }
    return null;
  }

  protected LinkKnobGlyph(BWireSheetPane wireSheet, Knob knob, StdComponentGlyph comp)
  {
    // The glyph name combines the source component handle with the engine knob id.
    super(wireSheet, "Knob:" + comp.handle + '.' + ((NKnob)knob).id);
    this.knob = (NKnob)knob;
    sourceComp = comp;
    sourceSlot = comp.getVisibleSlotBar(knob.getSourceSlotName());
    linkColorCode = BWsOptions.make().toLinkColorCode(knob);
  }
}
