/*
 * Flips the pressed row's pinned flag and repaints so the renderer adds or removes the pin icon.
 */
package com.tridium.wiresheet.pin;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.TableController;

public class SlotController extends TableController
{
  public SlotController(BPinPad pad, SlotModel model)
  {
    this.pad = pad;
    this.model = model;
  }

  protected void cellPressed(BMouseEvent mouseEvent, int row , int col)
  {
    model.pinned[row] = !model.pinned[row];
    getTable().repaint();
  }

  BPinPad pad;
  SlotModel model;
}
