/*
 * Resets the controller's zoom, then lays the pane out again. The owner falls back to the pane
 * when there is no shell, and returning no artifact makes it not undoable.
 */
package com.tridium.wiresheet.commands;

import com.tridium.wiresheet.BWireSheetPane;

import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;

public class ZoomResetCommand
  extends Command
{
  public CommandArtifact doInvoke()
    throws Exception
  {
    ws.controller.zoomReset();
    ws.relayout();
    return null;
  }

  public ZoomResetCommand(BWireSheetPane ws)
  {
    super((ws.getShell() != null) ? ws.getShell() : ws,
      UiLexicon.bajaui.module, "commands.zoomReset");
    this.ws = ws;
  }

  BWireSheetPane ws;
}
