/*
 * Zooms the wire sheet in one step, then lays the pane out again. The owner falls back to the pane
 * when there is no shell, and no artifact means no undo.
 */
package com.tridium.wiresheet.commands;

import com.tridium.wiresheet.BWireSheetPane;

import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;

public class ZoomInCommand
  extends Command
{
  public CommandArtifact doInvoke()
    throws Exception
  {
    ws.controller.zoom(1);
    ws.relayout();
    return null;
  }

  public ZoomInCommand(BWireSheetPane ws)
  {
    super((ws.getShell() != null) ? ws.getShell() : ws,
      UiLexicon.bajaui.module, "commands.zoomIn");
    this.ws = ws;
  }

  BWireSheetPane ws;
}
