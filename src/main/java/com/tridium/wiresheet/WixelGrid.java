package com.tridium.wiresheet;

/**
 * WixelGrid is the grid of wixel cells the sheet is laid out on. Each cell holds a code: 0 is
 * empty, 1 to 10 are link tiles and 11 marks a component glyph.
 */
public class WixelGrid
{
  public int getWixelWidth() { return width; }

  public int getWixelHeight() { return height; }

  int get(int p, int q)
  {
    return inside(p, q) ? cells[q*width+p] : 0;
  }

  /**
   * Cells outside the grid are ignored.
   */
  void set(int p, int q, int value)
  {
    if (inside(p, q)) cells[q*width+p] = value;
  }

  public void set(int p, int q, int ww, int wh, byte value)
  {
    for (int i = p; i < p+ww; ++i)
      for (int j = q; j < q+wh; ++j)
        set(i, j, value);
  }

  public void clearLinks()
  {
    for (int i = 0; i < cells.length; ++i)
      if (cells[i] <= 10) cells[i] = 0;
  }

  /**
   * Resize to width by height cells, all empty.
   */
  void reset(int width, int height)
  {
    this.width = width;
    this.height = height;
    cells = new int[width*height];
  }

  private boolean inside(int p, int q)
  {
    return p >= 0 && q >= 0 && p < width && q < height;
  }

  public int wixel = 12;
  private int width;
  private int height;
  private int[] cells = new int[0];
}
