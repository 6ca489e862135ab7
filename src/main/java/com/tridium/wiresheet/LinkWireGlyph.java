package com.tridium.wiresheet;

import java.util.ArrayList;

import javax.baja.sys.BLink;

/**
 * LinkWireGlyph is a link whose source and target are both on the sheet, drawn as a
 * wire from the cell right of the source slot bar to the cell left of the target's.
 */
public class LinkWireGlyph
  extends LinkStubGlyph
{
  public StdComponentGlyph getSourceComponentGlyph() { return sourceComp; }

  public SlotBarGlyph getSourceSlotGlyph() { return sourceSlot; }

  /**
   * Like any link on the sheet, a wire has no menu of its own; the background popup is shown.
   */
  public void popup(double x, double y)
  {
    ws.controller.doBackgroundPopup(x, y);
  }

  /**
   * Both ends are printed, so the wire needs no name.
   */
  public void findLinks(WsPrinting pr) {}

  /**
   * Forward, the wire turns at the column halfway; backward, it runs below both
   * components and up the column left of the target.
   */
  public LinkGlyph.Tile[] buildTiles()
  {
    if (sourceSlot == null || targetSlot == null) return new LinkGlyph.Tile[0];
    int sp = sourceSlot.absP() + sourceSlot.ww;
    int sq = sourceSlot.absQ();
    int tp = targetSlot.absP() - 1;
    int tq = targetSlot.absQ();
    if (tp >= sp)
    {
      int m = (sp + tp) / 2;
      return route(new int[] { sp, sq, m, sq, m, tq, tp, tq });
    }
    int r = Math.max(sourceComp.absQ() + sourceComp.wh, targetComp.absQ() + targetComp.wh);
    return route(new int[] { sp, sq, sp, r, tp, r, tp, tq });
  }

  /**
   * The tiles of the cells along the corner points, entering the first and leaving
   * the last to the right.
   */
  private LinkGlyph.Tile[] route(int[] points)
  {
    ArrayList cells = new ArrayList();
    int p = points[0], q = points[1];
    cells.add(new int[] { p, q });
    for (int i = 2; i < points.length; i += 2)
      while (p != points[i] || q != points[i+1])
      {
        if (p != points[i]) p += Integer.signum(points[i] - p);
        else q += Integer.signum(points[i+1] - q);
        cells.add(new int[] { p, q });
      }

    LinkGlyph.Tile[] tiles = new LinkGlyph.Tile[cells.size()];
    for (int i = 0; i < tiles.length; ++i)
    {
      int[] c = (int[])cells.get(i);
      int[] in = i == 0 ? new int[] { c[0]-1, c[1] } : (int[])cells.get(i-1);
      int[] out = i == tiles.length-1 ? new int[] { c[0]+1, c[1] } : (int[])cells.get(i+1);
      tiles[i] = new LinkGlyph.Tile(c[0], c[1], tileType(side(in, c) | side(out, c)), ws);
    }
    return tiles;
  }

  /**
   * The edge of cell c that its neighbour n lies beyond.
   */
  private static int side(int[] n, int[] c)
  {
    if (n[0] < c[0]) return TileImages.LEFT;
    if (n[0] > c[0]) return TileImages.RIGHT;
    return n[1] < c[1] ? TileImages.TOP : TileImages.BOTTOM;
  }

  private static int tileType(int edges)
  {
    for (int type = 1; type < TileImages.EDGES.length; ++type)
      if (TileImages.EDGES[type] == edges) return type;
    throw new IllegalStateException("edges " + edges);
  }

  LinkWireGlyph(BWireSheetPane ws, BLink link, StdComponentGlyph source, StdComponentGlyph target)
  {
    super(ws, link, target);
    sourceComp = source;
    sourceSlot = source.getVisibleSlotBar(link.getSourceSlotName());
  }

  StdComponentGlyph sourceComp;
  SlotBarGlyph sourceSlot;
}
