package com.tridium.wiresheet.pin;

import com.tridium.ui.theme.Theme;
import com.tridium.workbench.util.SlotBarUtil;

import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.sys.Slot;
import javax.baja.ui.table.TableCellRenderer;

/**
 * Renders the slot bar and display names of slots
 * in the BPinPad table.
 */
public class SlotRenderer extends TableCellRenderer
{
  static BImage pinIcon = BImage.make("module://icons/x16/pushPin.png");

  public SlotRenderer(BPinPad pad, SlotModel model)
  {
    this.pad = pad;
    this.model = model;
  }

  public void paintCell(Graphics g, TableCellRenderer.Cell cell)
  {
    Slot slot = (Slot)cell.value;

    // paint the slot bar(s)
    double width = cell.width / model.glyph.ws.grid.wixel + 1;
    // The bar width is the cell width in wixels plus one, truncated. For example, 250 at wixel 10
    // gives 26.
    BImage img = SlotBarUtil.getSlotBar(getTable(), slot, (int)width);
    g.drawImage(img, 0, 0);

    // paint pin icon if needed
    if (model.pinned[cell.row])
      g.drawImage(pinIcon, 3, 3);

    // paint slot name as string
    g.setBrush(BColor.black);
    g.setFont(Theme.wiresheet().glyph().getFont(model.glyph));
    // Text starts at x 23 to clear the 16-pixel pin icon drawn at 3, with its baseline 3 above the
    // cell bottom.
    g.drawString(model.displayNames[cell.row], 23, cell.height - 3);
  }


  BPinPad pad;
  SlotModel model;
}
