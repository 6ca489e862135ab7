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
  public void selectAllInPixelRect(RectGeom rectgeom)
  {
    Glyph[] aglyph = getChildGlyphs();

    for (int i = 0; i < aglyph.length; i++)
    {
      LinkGlyph linkglyph = (LinkGlyph)aglyph[i];
      if (linkglyph.isSelectable() && linkglyph.inside(rectgeom))
      {
        ws.selection.select(linkglyph);
      }
    }

  }


  public void removeKnobGlyph(Knob knob)
  {
    // Knobs are matched by id, and only the first matching glyph is removed.
    int n = ((NKnob)knob).id;
    Glyph[] aglyph = getChildGlyphs();

    for (int i = 0; i < aglyph.length; i++)
    {
      if (aglyph[i] instanceof LinkKnobGlyph)
      {
        LinkKnobGlyph linkglyph = (LinkKnobGlyph)aglyph[i];
        if (linkglyph.knob.id == n)
        {
          remove(linkglyph);
          break;
        }
      }
    }

  }

  public void paint(Graphics g)
  {
    Glyph[] aglyph = getChildGlyphs();
    // Children are painted from last to first, so earlier children end up drawn on top.
    for (int i = aglyph.length - 1; i >= 0; i--)
    {
      Glyph glyph = aglyph[i];
      if (glyph.visible)
      {
        glyph.paint(g);
      }
    }
  }

  LinkGlyph[] getLinkGlyphsAt(int p, int q)
  {
    Array a = new Array(LinkGlyph.class);

    Glyph[] aglyph = getChildGlyphs();
    for (int i = 0; i < aglyph.length; i++)
    {
      if (aglyph[i] instanceof LinkGlyph)
      {
        LinkGlyph linkglyph = (LinkGlyph)aglyph[i];
        if (linkglyph.visible && linkglyph.contains(p, q))
        {
          a.add(linkglyph);
        }
      }
    }

    // Links under the point come back ordered by their status message text.
    return (LinkGlyph[]) a.sort(new Comparator()
    {

      public final int compare(Object obj, Object obj1)
      {
        LinkGlyph linkglyph1 = (LinkGlyph)obj;
        LinkGlyph linkglyph2 = (LinkGlyph)obj1;

        return SortUtil.compare(linkglyph1.getStatusMessage(),
          linkglyph2.getStatusMessage());
      }

    }).trim();
  }

  void selectLink(String srchandle, String srcslotname, String tarhandle, String tarslotname)
  {
    Glyph[] aglyph = getChildGlyphs();

    for (int i = 0; i < aglyph.length; i++)
    {
      // Only visible links are considered. The first one matching all four values is selected, and
      // the view scrolls to a half-pane rectangle at its minimum cell scaled to pixels.
      if (aglyph[i].visible && aglyph[i] instanceof LinkGlyph)
      {
        LinkGlyph linkglyph = (LinkGlyph)aglyph[i];
        if (linkglyph.getGotoLinkSourceHandle().equals(srchandle)
          && linkglyph.getGotoLinkSourceSlotName().equals(srcslotname)
          && linkglyph.getGotoLinkTargetHandle().equals(tarhandle)
          && linkglyph.getGotoLinkTargetSlotName().equals(tarslotname))
        {
          ws.selection.select(linkglyph);
          RectGeom rectgeom = new RectGeom(linkglyph.getMinP() * ws.grid.wixel,
            linkglyph.getMinQ() * ws.grid.wixel, ws.getWidth() / 2, ws.getHeight() / 2);
          ws.getScrollPane().scrollToVisible(rectgeom);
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
