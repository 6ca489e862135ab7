package com.tridium.wiresheet.commands;

import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.BWsOptions;
import com.tridium.wiresheet.ComponentGlyph;

import javax.baja.ui.CommandArtifact;
import javax.baja.util.BWsAnnotation;

/**
 * Moves component glyphs by a number of wixels, keeping each on the grid: a resize
 * to the same size at the new place.
 */
public class MoveGlyphsCommand
  extends ResizeCommand
{
  public MoveGlyphsCommand(BWireSheetPane ws, ComponentGlyph[] glyphs, int dx, int dy)
  {
    super(ws, glyphs, moved(glyphs, dx, dy));
  }

  /**
   * A move that changes nothing leaves no undo entry.
   */
  public CommandArtifact doInvoke()
    throws Exception
  {
    for (int i = 0; i < glyphs.length; i++)
      if (!newAnnos[i].equals(oldAnnos[i])) return super.doInvoke();
    return null;
  }

  private static BWsAnnotation[] moved(ComponentGlyph[] glyphs, int dx, int dy)
  {
    BWsOptions options = BWsOptions.make();
    BWsAnnotation[] annos = new BWsAnnotation[glyphs.length];
    for (int i = 0; i < glyphs.length; i++)
    {
      ComponentGlyph g = glyphs[i];
      int p = Math.max(0, Math.min(g.p + dx, options.getMaxWidth() - g.ww));
      int q = Math.max(0, Math.min(g.q + dy, options.getMaxHeight() - g.wh));
      annos[i] = BWsAnnotation.make(p, q, g.ww, g.wh);
    }
    return annos;
  }
}
