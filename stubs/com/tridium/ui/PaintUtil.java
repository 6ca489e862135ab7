// Stand-in for the host framework's PaintUtil.
package com.tridium.ui;

import javax.baja.gx.Graphics;

public final class PaintUtil
{
  /** Diagonal lines 6 apart across the rectangle, in the current brush. */
  public static void fillHatched(Graphics g, double x, double y, double w, double h)
  {
    g.push();
    g.clip(x, y, w, h);
    for (double d = 0; d < w + h; d += 6) g.strokeLine(x + d, y, x + d - h, y + h);
    g.pop();
  }
}
