/*
 * Lays out component glyphs in columns on the wire sheet, either all of them or only the selected
 * ones, as chosen in a dialog. doInvoke records each glyph's old and new wixel position in
 * parallel arrays. The Artifact applies the new positions and saves annotations. Undo swaps the
 * arrays, runs redo, and swaps them back.
 */
package com.tridium.wiresheet.commands;

import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.ComponentGlyph;
import com.tridium.wiresheet.Glyph;

import javax.baja.ui.BDialog;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;

public class ArrangeCommand
  extends Command
{
  BWireSheetPane ws;

  ComponentGlyph[] glyphs;
  int[] pOld, qOld;
  int[] pNew, qNew;

  Artifact artifact;

  public CommandArtifact doInvoke()
    throws Exception
  {
    UiLexicon lex = UiLexicon.bajaui;
    BGridPane pane = new BGridPane(1);
    pane.setHalign(BHalign.left);
    ToggleCommandGroup group = new ToggleCommandGroup();
    BRadioButton rA = new BRadioButton(group, lex.getText("arrange.all"), true);
    BRadioButton rS = new BRadioButton(group, lex.getText("arrange.selection"), false);
    pane.add(null, rA);
    pane.add(null, rS);
    // Any result other than OK ends the command with no artifact and leaves the layout untouched.
    int r = BDialog.open(getOwner(), getLabel(), pane, BDialog.OK_CANCEL);
    if (r != BDialog.OK)
      return null;
    if (rA.isSelected())
      glyphs = ws.controller.getAllComponentGlyphs();
    else
      glyphs = ws.selection.getComponentGlyphs();

    pOld = new int[glyphs.length];
    qOld = new int[glyphs.length];
    pNew = new int[glyphs.length];
    qNew = new int[glyphs.length];

    // stack glyphs top-down in columns, starting a new column when the
    // canvas height is exceeded and wrapping back to the left edge
    int xPos = 1;
    int yPos = 1;
    int row  = 0;
    for (int i = 0; i < glyphs.length; i++)
    {
      ComponentGlyph glyph = glyphs[i];
      pOld[i] = glyph.p;
      qOld[i] = glyph.q;
      int ww = glyph.ww;
      int wh = glyph.wh;
      // The glyph's current cells in the grid are cleared before its new place is computed.
      ws.grid.set(glyph.p, glyph.q, glyph.ww, glyph.wh, (byte)0);

      // A glyph fits if its bottom stays above the canvas height in wixels. For example, with a
      // height of 20 wixels and glyphs 5 high, tops land at 1, 7 and 13; then 19+5 is not below
      // 20, so the fourth glyph starts a new column.
      if (yPos + wh < ws.getCanvas().getHeight() / ws.grid.wixel)
      {
        pNew[i] = xPos;
        qNew[i] = yPos;
        row = Math.max(row, ww);
      }
      else
      {
        // The next column begins one wixel right of the widest glyph in the current column (row),
        // so xPos 1 and widest 4 give 6. If xPos plus 6 passes the canvas width in wixels, it
        // wraps back to 1.
        xPos += row + 1;
        if (xPos + 6 > ws.getCanvas().getWidth() / ws.grid.wixel)
          xPos = 1;
        pNew[i] = xPos;
        qNew[i] = 1;
        row = ww;
        yPos = 1;
      }
      yPos += wh + 1;
    }
    ws.grid.clearLinks();
    artifact = new Artifact();
    artifact.redo();
    return artifact;
  }

  /**
   * Exchanges the old and new position arrays so that redo places glyphs at their former positions
   * during undo.
   */
  void swap()
  {
    int[] t = pOld;
    pOld = pNew;
    pNew = t;
    t = qOld;
    qOld = qNew;
    qNew = t;
  }

  public ArrangeCommand(BWireSheetPane ws)
  {
    super((ws.getShell() != null) ? ws.getShell() : ws,
      UiLexicon.bajaui.module, "commands.arrange");
    this.ws = ws;
  }

  class Artifact
    implements CommandArtifact
  {
    public void redo()
      throws Exception
    {
      for (int i = 0; i < glyphs.length; i++)
      {
        Glyph glyph = glyphs[i];

        glyph.setWixelBounds(pNew[i], qNew[i],
          glyph.ww, glyph.wh);
      }
      ws.controller.saveAnnotations(glyphs);
    }

    public void undo()
      throws Exception
    {
      swap();
      redo();
      swap();
    }
  }


}
