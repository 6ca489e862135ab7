/*
 * Opens a field editor dialog on the single selected link. It returns no artifact, so nothing is
 * undone through this command.
 */
package com.tridium.wiresheet.commands;

import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.LinkGlyph;
import com.tridium.wiresheet.LinkKnobGlyph;
import com.tridium.wiresheet.LinkLinkGlyph;

import javax.baja.sys.BLink;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class EditLinkCommand
  extends Command
{
  /**
   * Enabled only when exactly one link is selected, and then only if the base command is enabled.
   */
  public synchronized boolean isEnabled()
  {
    if (ws.selection.getLinks().length != 1)
      return false;
    return super.isEnabled();
  }
  public CommandArtifact doInvoke()
    throws Exception
  {
    LinkGlyph[] lnkGlyphs = ws.selection.getLinkGlyphs();
    // Rechecked against the link glyphs when invoked; a glyph of any other kind leaves link null,
    // and no dialog opens.
    if (lnkGlyphs.length != 1)
      return null;
    BLink link = null;
    if (lnkGlyphs[0] instanceof LinkLinkGlyph)
      link = ((LinkLinkGlyph)lnkGlyphs[0]).link;
    else if (lnkGlyphs[0] instanceof LinkKnobGlyph)
      link = ((LinkKnobGlyph)lnkGlyphs[0]).getLink();
    if (link != null)
      BWbFieldEditor.dialog(getOwner(), getLabel(), link);
    return null;
  }

  public EditLinkCommand(BWireSheetPane ws)
  {
    super(ws.getShell() != null ? ws.getShell() : ws, UiLexicon.bajaui.module, "commands.editLink");
    this.ws = ws;
  }

  BWireSheetPane ws;
}
