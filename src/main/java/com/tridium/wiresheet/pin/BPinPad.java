/*
 * Shows a one-column table of a component glyph's potential slots and lets the user toggle which
 * are pinned. The model, controller and renderer all share one SlotModel, whose pinned array is
 * the state being edited.
 */
package com.tridium.wiresheet.pin;

import com.tridium.wiresheet.StdComponentGlyph;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.table.BTable;

/**
 * Contains the table of a glyph's pinnable slots.
 */
public class BPinPad extends BWidget
{

  public BPinPad(StdComponentGlyph glyph)
  {
    // Must be set before the model is built, because the SlotModel constructor reads pad.glyph.
    this.glyph = glyph;

    model = new SlotModel(this);

    table = new BTable(model);
    table.setOptionsButtonVisible(false);
    table.setMultipleSelection(false);
    table.setController(new SlotController(this, model));
    table.setCellRenderer(new SlotRenderer(this, model));
    add("table", table);
  }

  public void computePreferredSize()
  {
    setPreferredSize(250,300);
  }

  public void doLayout(BWidget[] kids)
  {
    double w = getWidth();
    double h = getHeight();

    table.setBounds(0,0,w,h);
  }

  public SlotModel model;
  StdComponentGlyph glyph;
  BTable table;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPinPad.class);
}
