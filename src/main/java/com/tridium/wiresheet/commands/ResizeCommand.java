/*
 * Applies new wixel bounds from annotations to a set of glyphs, with undo. The constructor
 * snapshots each glyph's current annotation, so it must run before the glyphs change. Undo swaps
 * the old and new arrays around a redo.
 */
package com.tridium.wiresheet.commands;

import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.ComponentGlyph;

import javax.baja.ui.CommandArtifact;
import javax.baja.util.BWsAnnotation;

public class ResizeCommand
  extends WsCommand
{
  public ResizeCommand(BWireSheetPane ws, ComponentGlyph[] glyphs,
                      BWsAnnotation[] newAnnos)
  {
    super(ws, "ws.move");
    this.glyphs = glyphs;
    this.newAnnos = newAnnos;
    // oldAnnos is indexed like glyphs, and redo reads newAnnos by the same index, so newAnnos must
    // be at least as long as glyphs.
    oldAnnos = new BWsAnnotation[glyphs.length];
    for (int i = 0; i < glyphs.length; i++)
    {
      oldAnnos[i] = glyphs[i].toAnnotation();
    }
    artifact = new Artifact();
  }

  public CommandArtifact doInvoke()
    throws Exception
  {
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
  Artifact artifact;

  class Artifact
    implements CommandArtifact
  {
    public void redo()
      throws Exception
    {
      for (int i = 0; i < glyphs.length; i++)
      {
        BWsAnnotation annotation = newAnnos[i];

        // Each glyph's current grid cells are cleared before it is moved to the annotation's
        // bounds.
        ws.grid.set(glyphs[i].p, glyphs[i].q,
          glyphs[i].ww, glyphs[i].wh, (byte)0);
        glyphs[i].setWixelBounds(annotation.p, annotation.q,
          annotation.wixelWidth, annotation.wixelHeight);
      }
      ws.grid.clearLinks();
      ws.controller.saveAnnotations(glyphs);
      ws.controller.reload();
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
