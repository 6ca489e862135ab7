package com.tridium.wiresheet.commands;

import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.BWsOptions;
import com.tridium.wiresheet.ComponentGlyph;

import javax.baja.ui.CommandArtifact;
import javax.baja.util.BWsAnnotation;

/**
 * Moves component glyphs by a number of wixels, keeping each on the grid, and saves
 * their new places. Undo puts them back.
 */
public class MoveGlyphsCommand
  extends WsCommand
{
  public MoveGlyphsCommand(BWireSheetPane ws, ComponentGlyph[] glyphs, int dx, int dy)
  {
    super(ws, lex.getText("ws.move"));
    this.glyphs = glyphs;
    oldAnnos = new BWsAnnotation[glyphs.length];
    newAnnos = new BWsAnnotation[glyphs.length];
    BWsOptions options = BWsOptions.make();
    for (int i = 0; i < glyphs.length; i++)
    {
      ComponentGlyph g = glyphs[i];
      oldAnnos[i] = g.toAnnotation();
      int p = Math.max(0, Math.min(g.p + dx, options.getMaxWidth() - g.ww));
      int q = Math.max(0, Math.min(g.q + dy, options.getMaxHeight() - g.wh));
      newAnnos[i] = BWsAnnotation.make(p, q, g.ww, g.wh);
      moved |= p != g.p || q != g.q;
    }
  }

  /**
   * A move that changes nothing leaves no undo entry.
   */
  public CommandArtifact doInvoke()
    throws Exception
  {
    if (!moved) return null;
    Artifact artifact = new Artifact();
    artifact.redo();
    return artifact;
  }

  void swap()
  {
    BWsAnnotation[] t = oldAnnos;
    oldAnnos = newAnnos;
    newAnnos = t;
  }

  ComponentGlyph[] glyphs;
  BWsAnnotation[] oldAnnos, newAnnos;
  boolean moved;

  class Artifact
    implements CommandArtifact
  {
    public void redo()
      throws Exception
    {
      for (int i = 0; i < glyphs.length; i++)
      {
        BWsAnnotation a = newAnnos[i];
        ws.grid.set(glyphs[i].p, glyphs[i].q, glyphs[i].ww, glyphs[i].wh, (byte)0);
        glyphs[i].setWixelBounds(a.p, a.q, a.wixelWidth, a.wixelHeight);
      }
      ws.grid.clearLinks();
      ws.controller.saveAnnotations(glyphs);
      ws.relayout();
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
