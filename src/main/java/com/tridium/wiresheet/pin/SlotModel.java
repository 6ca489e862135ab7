/*
 * Builds the rows once from the glyph's potential slots, capturing parallel arrays of display
 * names and pinned flags indexed by row. Each row's subject and value is the Slot itself, and the
 * only column is titled with the component name.
 */
package com.tridium.wiresheet.pin;

import com.tridium.wiresheet.StdComponentGlyph;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.ui.table.TableModel;

/**
 * SlotModel models Slots in the BPinPad table.
 */
public class SlotModel extends TableModel
{
  public SlotModel(BPinPad pad)
  {
    this.pad = pad;
    this.glyph = pad.glyph;
    this.component = glyph.component;

    title = component.getName();

    slots = glyph.getPotentialSlots(false);
    displayNames = new String[slots.length];
    pinned = new boolean[slots.length];

    for (int i=0; i<slots.length; i++)
    {
      displayNames[i] = component.getDisplayName(slots[i], null);
      // A slot starts pinned if it carries the summary flag; later toggles change only this array,
      // not the component.
      pinned[i] = Flags.isSummary(component, slots[i]);
    }

  }

  public int getRowCount()
  {
    return slots.length;
  }

  public int getColumnCount()
  {
    return 1;
  }

  public String getColumnName(int col)
  {
    return title;
  }

  public Object getSubject(int row)
  {
    return slots[row];
  }

  public Object getValueAt(int row, int col)
  {
    return slots[row];
  }

  public String title;
  public BPinPad pad;
  public StdComponentGlyph glyph;
  public BComponent component;
  public Slot[] slots;
  public String[] displayNames;
  public boolean[] pinned;
}
