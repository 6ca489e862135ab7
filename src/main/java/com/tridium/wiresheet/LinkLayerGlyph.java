/*
 * Holds the wire sheet's link glyphs as one layer and answers queries over them: rubber-band
 * selection, removal of a knob glyph by id, hit-testing at a grid cell, and selecting a link by
 * its endpoints. paint draws visible children in reverse order. selectAllInPixelRect casts every
 * child to LinkGlyph, while the other lookups check the type first.
 */
package com.tridium.wiresheet;

import com.tridium.sys.engine.NKnob;

import java.util.Comparator;

import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.SortUtil;
import javax.baja.sys.Knob;

/**
 * Wrapper for all links
 */

public class LinkLayerGlyph extends LayerGlyph
{
  public void selectAllInPixelRect(RectGeom rect)
  {
    Glyph[] kids = getChildGlyphs();

    for (int i = 0; i < kids.length; i++)
    {
      LinkGlyph linkGlyph = (LinkGlyph)kids[i];
      if (linkGlyph.isSelectable() && linkGlyph.inside(rect))
      {
        ws.selection.select(linkGlyph);
      }
    }

  }


  public void removeKnobGlyph(Knob knob)
  {
    // Matches on the engine knob id, and only the first matching glyph is removed.
    int id = ((NKnob)knob).id;
    Glyph[] kids = getChildGlyphs();

    for (int i = 0; i < kids.length; i++)
    {
      if (kids[i] instanceof LinkKnobGlyph)
      {
        LinkKnobGlyph linkGlyph = (LinkKnobGlyph)kids[i];
        if (linkGlyph.knob.id == id)
        {
          remove(linkGlyph);
          break;
        }
      }
    }

  }

  public void paint(Graphics g)
  {
    Glyph[] kids = getChildGlyphs();
    // Painting runs from last child to first, so the first child is painted last and ends up on
    // top.
    for (int i = kids.length - 1; i >= 0; i--)
    {
      Glyph glyph = kids[i];
      if (glyph.visible)
      {
        glyph.paint(g);
      }
    }
  }

  LinkGlyph[] getLinkGlyphsAt(int p, int q)
  {
    Array a = new Array(LinkGlyph.class);

    Glyph[] kids = getChildGlyphs();
    for (int i = 0; i < kids.length; i++)
    {
      if (kids[i] instanceof LinkGlyph)
      {
        LinkGlyph linkGlyph = (LinkGlyph)kids[i];
        if (linkGlyph.visible && linkGlyph.contains(p, q))
        {
          a.add(linkGlyph);
        }
      }
    }

    // Hits are sorted by status message through SortUtil.compare and then trimmed into a LinkGlyph
    // array.
    return (LinkGlyph[]) a.sort(new Comparator()
    {

      public final int compare(Object a, Object b)
      {
        return SortUtil.compare(((LinkGlyph)a).getStatusMessage(),
          ((LinkGlyph)b).getStatusMessage());
      }

    }).trim();
  }

  void selectLink(String sourceHandle, String sourceSlotName, String targetHandle, String targetSlotName)
  {
    Glyph[] kids = getChildGlyphs();

    for (int i = 0; i < kids.length; i++)
    {
      if (kids[i].visible && kids[i] instanceof LinkGlyph)
      {
        LinkGlyph linkGlyph = (LinkGlyph)kids[i];
        // All four endpoint strings must match, and only the first visible match is selected.
        if (linkGlyph.getGotoLinkSourceHandle().equals(sourceHandle)
          && linkGlyph.getGotoLinkSourceSlotName().equals(sourceSlotName)
          && linkGlyph.getGotoLinkTargetHandle().equals(targetHandle)
          && linkGlyph.getGotoLinkTargetSlotName().equals(targetSlotName))
        {
          ws.selection.select(linkGlyph);
          // The min grid cell is converted to pixels and given half the pane's size, e.g. cell
          // (5,3), wixel 10 and an 800x600 pane give a 400x300 rect at (50,30).
          RectGeom rect = new RectGeom(linkGlyph.getMinP() * ws.grid.wixel,
            linkGlyph.getMinQ() * ws.grid.wixel, ws.getWidth() / 2, ws.getHeight() / 2);
          ws.getScrollPane().scrollToVisible(rect);
          break;
        }
      }
    }
  }

  LinkLayerGlyph(BWireSheetPane wiresheet)
  {
    super(wiresheet);
  }
}
