// Stand-in for the host framework's SlotBarUtil: the background image of a slot bar, drawn for
// a wixel of 12 in the colour of the slot's kind, two wixels high so that it also fills a table
// row; a bar shows its top wixel.
package com.tridium.workbench.util;

import java.util.HashMap;
import java.util.Map;

import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.sys.Slot;
import javax.baja.ui.BWidget;

public final class SlotBarUtil
{
  public static synchronized BImage getSlotBar(BWidget context, Slot slot, int wixelWidth)
  {
    int kind = slot.isAction() ? 0xccffcc : slot.isTopic() ? 0xffe0b0 : 0xccccff;
    String key = kind + "/" + wixelWidth;
    BImage img = cache.get(key);
    if (img == null)
    {
      img = BImage.make(wixelWidth * 12, 24);
      Graphics g = img.getGraphics();
      g.setBrush(BColor.make(kind));
      g.fillRect(0, 0, wixelWidth * 12, 24);
      g.setBrush(BColor.white);
      g.fillRect(0, 1, wixelWidth * 12, 2);
      g.dispose();
      cache.put(key, img);
    }
    return img;
  }

  private static final Map<String, BImage> cache = new HashMap<>();
}
