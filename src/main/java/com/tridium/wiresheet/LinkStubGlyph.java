package com.tridium.wiresheet;

import com.tridium.util.LinkUtil;
import com.tridium.wiresheet.commands.DeleteLinksCommand;

import javax.baja.naming.BOrd;
import javax.baja.sys.BLink;
import javax.baja.ui.BMenu;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.event.BMouseEvent;

/**
 * Links whose source point is off the page
 *
 **/
public class LinkStubGlyph extends LinkLinkGlyph
{

  /**
   * Get the ORD to navigate to with goto command
   */
  BOrd getGotoOrd()
  {
    return link.getSourceOrd();
  }

  public void popup(double x, double y)
  {
    BMenu menu = new BMenu();
    menu.add(null, new LinkGlyph.GotoLinkCommand());
    menu.add(null, new LinkGlyph.GotoCommand());
    menu.add(null, new DeleteLinksCommand(ws));
    // Pixel coordinates become grid cells by dividing by the wixel size, truncating toward zero.
    int p = (int) (x / ws.grid.wixel);
    int q = (int) (y / ws.grid.wixel);
    ws.controller.addLinkSelection(menu, p, q);
    menu.open(ws.getCanvas(), x, y);
  }

  /**
   * Handle of source component for link goto command.
   */
  protected String getGotoLinkSourceHandle()
  {
    return getHandleFromOrd(link.getSourceOrd());
  }

  /**
   * Slot name of source component for link goto command.
   */
  protected String getGotoLinkSourceSlotName()
  {
    return link.getSourceSlotName();
  }

  /**
   * Handle of target component for link goto command.
   */
  protected String getGotoLinkTargetHandle()
  {
    return getHandleFromOrd(targetComp.component.getHandleOrd());
  }

  /**
   * Slot name of target component for link goto command.
   */
  protected String getGotoLinkTargetSlotName()
  {
    return link.getTargetSlotName();
  }

  public void doubleClicked(BMouseEvent e)
  {
    new LinkGlyph.GotoLinkCommand().invoke(new CommandEvent(e));
  }

  public  StdComponentGlyph getSourceComponentGlyph()
  {
    // The source is off the page, so there is never a source glyph; callers must handle null.
    return null;
  }

  public SlotBarGlyph getSourceSlotGlyph()
  {
    return null;
  }

  public String getStatusMessage()
  {
    // The message is built once and cached, so later link edits do not change it.
    if (statusMessage == null) statusMessage = LinkUtil.toDisplay(link);
    return statusMessage;
  }

  String statusMessage;

  public void findLinks(WsPrinting printing)
  {
    linkName = printing.addStubLink(LinkUtil.toDisplaySource(link), LinkUtil.toDisplayTarget(link));
  }

  public LinkGlyph.Tile[] buildTiles()
  {
    // With no target slot the stub has nowhere to anchor, so it logs the link and returns an empty
    // tile array, drawing nothing.
    if (targetSlot == null) { System.out.println("ERROR: LinkStubGlyph.noTargetSlot: " + link); return new LinkGlyph.Tile[0]; }
    // The single stub tile sits one grid cell left of the target slot's absolute position, on the
    // same row.
    int p = targetSlot.absP() - 1;
    int q = targetSlot.absQ();
    return new LinkGlyph.Tile[] { new LinkGlyph.Tile(p, q, 3, ws) };
  }

  protected LinkStubGlyph(BWireSheetPane ws, BLink link, StdComponentGlyph comp)
  {
    super(ws, link, comp);
  }
  
}
