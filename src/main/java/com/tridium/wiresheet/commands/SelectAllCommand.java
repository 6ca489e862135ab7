/*
 * Selects everything in the wire sheet, bound to Ctrl+A. The owner falls back to the pane when it
 * has no shell, and the command returns no artifact, so it is not undoable.
 */
package com.tridium.wiresheet.commands;

import com.tridium.wiresheet.BWireSheetPane;

import javax.baja.ui.BAccelerator;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;

public class SelectAllCommand
  extends Command
{
  public CommandArtifact doInvoke()
    throws Exception
  {
    ws.selection.selectAll();
    return null;
  }

  public SelectAllCommand(BWireSheetPane ws)
  {
    super((ws.getShell() != null) ? ws.getShell() : ws,
          UiLexicon.bajaui.module, "commands.selectAll");
    this.accelerator = BAccelerator.make("Ctrl+A"); 
    this.ws = ws;
  }

  BWireSheetPane ws;
}
