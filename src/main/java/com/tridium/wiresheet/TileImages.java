package com.tridium.wiresheet;

import com.tridium.ui.theme.Theme;

import java.util.HashMap;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;

/**
 * TileImages paints the link tiles, each in the colour of its link, selected or not,
 * and over the highlight of a selected end.
 */
class TileImages
{
  /**
   * The images for a link colour code, the selection index of a selected end (-1 for
   * none) and whether the link is selected.
   */
  static synchronized Wimages get(int linkColorCode, int border, boolean selected)
  {
    String key = linkColorCode + "/" + border + "/" + selected;
    Wimages w = (Wimages)cache.get(key);
    if (w == null)
    {
      BBrush line = selected ? Theme.wiresheet().glyph().getSelectionForeground(null) : LINK[linkColorCode];
      w = new Wimages(line, border < 0 ? null : HIGHLIGHT[border % HIGHLIGHT.length], selected ? 2 : 1);
      cache.put(key, w);
    }
    return w;
  }

  static class Wimages
  {
    Wimages(BBrush line, BBrush highlight, int thickness)
    {
      this.line = line;
      this.highlight = highlight;
      this.thickness = thickness;
    }

    /**
     * Paint a tile of the type (1 to 10) with its top left at x, y.
     */
    void paint(Graphics g, int wixel, int tileType, int x, int y)
    {
      if (highlight != null)
      {
        g.setBrush(highlight);
        paintEdges(g, wixel, tileType, x, y, 5);
      }
      g.setBrush(line);
      paintEdges(g, wixel, tileType, x, y, thickness);
      // the end of a stub and of a knob
      if (tileType == 3) g.fillRect(x, y+wixel/2-2, 4, 5);
      if (tileType == 4) g.fillRect(x+wixel-4, y+wixel/2-2, 4, 5);
    }

    /**
     * Each tile joins the middle of the cell to some of its edges.
     */
    private static void paintEdges(Graphics g, int w, int type, int x, int y, int t)
    {
      int edges = EDGES[type];
      double c = w/2 - t/2.0;
      if ((edges & LEFT) != 0)   g.fillRect(x, y+c, w/2 + t/2.0, t);
      if ((edges & RIGHT) != 0)  g.fillRect(x+c, y+c, w-c, t);
      if ((edges & TOP) != 0)    g.fillRect(x+c, y, t, w/2 + t/2.0);
      if ((edges & BOTTOM) != 0) g.fillRect(x+c, y+c, t, w-c);
    }

    private final BBrush line;
    private final BBrush highlight;
    private final int thickness;
  }

  static final int LEFT = 1, RIGHT = 2, TOP = 4, BOTTOM = 8;

  // the edges each tile type joins, by type
  static final int[] EDGES = { 0, LEFT|RIGHT, TOP|BOTTOM, LEFT|RIGHT, LEFT|RIGHT, 15, 15,
    LEFT|TOP, LEFT|BOTTOM, TOP|RIGHT, BOTTOM|RIGHT };

  private static final BBrush[] LINK = { BColor.make(0x333333), BColor.make(0x0066cc) };
  private static final BBrush[] HIGHLIGHT = { BColor.make(0xffcc66), BColor.make(0x99ddff),
    BColor.make(0xbbee99), BColor.make(0xffaacc), BColor.make(0xddbbff), BColor.make(0xeeee88) };
  private static final HashMap cache = new HashMap();
}
