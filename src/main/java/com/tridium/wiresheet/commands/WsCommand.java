/*
 * Base command holding the wire sheet pane; it passes the pane's shell and the given key to
 * Command.
 */
package com.tridium.wiresheet.commands;

import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.WsConst;

import javax.baja.ui.Command;

public class WsCommand extends Command
  implements WsConst
{
  public WsCommand(BWireSheetPane ws, String key)
  {
    super(ws.getShell(), key);
    this.ws = ws;
  }

  protected final BWireSheetPane ws;
}
