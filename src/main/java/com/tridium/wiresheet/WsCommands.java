/*
 * Creates the sheet's commands once per pane and groups them for the view's menu and tool bar. The
 * menu carries all eight commands. The tool bar carries the zoom commands, Arrange and Show
 * Thumbnail. Show Thumbnail starts from the saved options and lays the pane out again when
 * invoked.
 */
package com.tridium.wiresheet;

import com.tridium.wiresheet.commands.ArrangeCommand;
import com.tridium.wiresheet.commands.DeleteLinksCommand;
import com.tridium.wiresheet.commands.EditLinkCommand;
import com.tridium.wiresheet.commands.SelectAllCommand;
import com.tridium.wiresheet.commands.ZoomInCommand;
import com.tridium.wiresheet.commands.ZoomOutCommand;
import com.tridium.wiresheet.commands.ZoomResetCommand;

import javax.baja.ui.BMenu;
import javax.baja.ui.BToolBar;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;

/**
 * WsCommands holds the commands of the wire sheet view and makes its menu and tool bar.
 */
public class WsCommands
  implements WsConst
{
  WsCommands(final BWireSheetPane ws)
  {
    zoomIn = new ZoomInCommand(ws);
    zoomOut = new ZoomOutCommand(ws);
    zoomReset = new ZoomResetCommand(ws);
    selectAll = new SelectAllCommand(ws);
    deleteLinks = new DeleteLinksCommand(ws);
    editLink = new EditLinkCommand(ws);
    arrange = new ArrangeCommand(ws);

    // the toggle keeps its state in the options
    showThumbnail = new ToggleCommand(ws, lex, "showThumbnail", BWsOptions.make().getShowThumbnail())
    {
      public CommandArtifact doInvoke()
      {
        // The new selection is saved before the relayout, because the pane's doLayout reads it to
        // place or collapse the thumbnail.
        BWsOptions.make().setShowThumbnail(isSelected());
        BWsOptions.make().save();
        ws.relayout();
        return null;
      }
    };
  }

  public BMenu[] getViewMenus()
  {
    BMenu menu = new BMenu(lex.getText("menu.wiresheet"));
    Command[] all = { selectAll, arrange, deleteLinks, editLink, zoomIn, zoomOut, zoomReset, showThumbnail };
    for (int i = 0; i < all.length; ++i)
      menu.add(null, all[i]);
    return new BMenu[] { menu };
  }

  public BToolBar getViewToolBar()
  {
    BToolBar bar = new BToolBar();
    // Selection and link commands are left off the tool bar; they appear in the menu and the
    // background popup.
    Command[] all = { zoomIn, zoomOut, zoomReset, arrange, showThumbnail };
    for (int i = 0; i < all.length; ++i)
      bar.add(null, all[i]);
    return bar;
  }

  public final Command zoomIn;
  public final Command zoomOut;
  public final Command zoomReset;
  public final Command selectAll;
  public final Command deleteLinks;
  public final Command editLink;
  public final Command arrange;
  public final ToggleCommand showThumbnail;
}
