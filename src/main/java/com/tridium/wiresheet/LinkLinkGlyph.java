/*
 * Base for link glyphs built from a BLink and anchored on the target component's visible slot bar
 * for the link's target slot. The link color code is cached at construction. Subclasses supply the
 * source side.
 */
package com.tridium.wiresheet;

import javax.baja.sys.BLink;

/**
 * Link glyph for a BLink, anchored on the target slot.
 */

public abstract class LinkLinkGlyph extends LinkGlyph
{
  public final BLink link;

  StdComponentGlyph targetComp;
  SlotBarGlyph targetSlot;

  int linkColorCode;

  public StdComponentGlyph getTargetComponentGlyph() { return targetComp; }
  public SlotBarGlyph getTargetSlotGlyph() { return targetSlot; }

  public int getLinkColorCode()
  {
    return linkColorCode;
  }

  protected LinkLinkGlyph(BWireSheetPane wiresheet, BLink link, StdComponentGlyph comp)
  {
    super(wiresheet, "Link:" + comp.handle + '.' + link.getName());

    this.link = link;
    targetComp = comp;
    targetSlot = comp.getVisibleSlotBar(link.getTargetSlotName());
    linkColorCode = BWsOptions.make().toLinkColorCode(link);
  }
}
