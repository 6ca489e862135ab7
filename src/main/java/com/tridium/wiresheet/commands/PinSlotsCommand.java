/*
 * Lets the user choose, in a pin pad dialog, which slots of one glyph's component carry the
 * summary flag. It then writes only the changed flags inside a single transaction on that
 * component. It returns no artifact, so the change is not undoable through this command.
 */
package com.tridium.wiresheet.commands;

import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.StdComponentGlyph;
import com.tridium.wiresheet.pin.BPinPad;

import javax.baja.sync.Transaction;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.ui.BDialog;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;

public class PinSlotsCommand extends Command
{
  public PinSlotsCommand(BWireSheetPane ws, StdComponentGlyph glyph)
  {
    super(ws.getShell(), UiLexicon.bajaui.module, "commands.pinSlots");
    this.ws = ws;
    this.glyph = glyph;
  }

  public CommandArtifact doInvoke()
    throws Exception
  {
    BPinPad pad = new BPinPad(glyph);
    int r = BDialog.open(ws, getLabel(), pad, BDialog.OK_CANCEL);
    // Only a CANCEL result stops the command; any other dialog result applies the pad's choices.
    if (r == BDialog.CANCEL) return null;

    BComponent comp = glyph.component;
    Slot[] slots = pad.model.slots;
    boolean[] pinned = pad.model.pinned;

    Context cx = Transaction.start(glyph.component, null);
    for (int i = 0; i < slots.length; i++)
    {
      Slot s = slots[i];
      boolean oldSummary = Flags.isSummary(comp, s);
      boolean newSummary = pinned[i];
      if (oldSummary != newSummary)
      {
        // Only the SUMMARY bit is set or cleared; every other flag bit of the slot keeps its
        // value.
        int oldFlags = comp.getFlags(s);
        int newFlags;
        if (pinned[i])
        {
          newFlags = oldFlags | Flags.SUMMARY;
        }
        else
        {
          newFlags = oldFlags & ~Flags.SUMMARY;
        }
        comp.setFlags(s, newFlags, cx);
      }
    }
    Transaction.end(comp, cx);

    return null;
  }

  private BWireSheetPane ws;
  private StdComponentGlyph glyph;
}
