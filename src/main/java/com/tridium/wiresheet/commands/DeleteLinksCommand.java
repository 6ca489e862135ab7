/*
 * Deletes the selected links from the wire sheet with undo support. doInvoke gathers a BLink from
 * each selected link glyph, asks for confirmation and clears the glyphs' grid cells. It then
 * builds an Artifact whose redo removes the links in one transaction and whose undo adds them back
 * to the parents that redo recorded.
 */
package com.tridium.wiresheet.commands;

import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.LinkGlyph;
import com.tridium.wiresheet.LinkKnobGlyph;
import com.tridium.wiresheet.LinkLinkGlyph;
import com.tridium.workbench.util.WbUtil;

import javax.baja.nre.util.Array;
import javax.baja.sync.Transaction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Context;
import javax.baja.ui.BAccelerator;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;

public class DeleteLinksCommand
  extends Command
{
  BWireSheetPane ws;

  public CommandArtifact doInvoke()
    throws Exception
  {
    LinkGlyph[] lnkGlyphs = ws.selection.getLinkGlyphs();
    if (lnkGlyphs.length == 0)
      return null;

    Array arr = new Array(BLink.class);
    for (int i = 0; i < lnkGlyphs.length; i++)
    {
      BLink link = null;
      // Only link-to-link and knob link glyphs yield a BLink; other glyph kinds, or a null link,
      // are skipped, so links may be shorter than the glyph array.
      if (lnkGlyphs[i] instanceof LinkLinkGlyph)
        link = ((LinkLinkGlyph)lnkGlyphs[i]).link;
      else if (lnkGlyphs[i] instanceof LinkKnobGlyph)
        link = ((LinkKnobGlyph)lnkGlyphs[i]).getLink();
      if (link != null)
        arr.add(link);
    }
    BLink[] links = (BLink[])arr.trim();

    // 2 = cancel
    if (WbUtil.compositeDeletionWarning(ws, links) == 2)
      return null;

    // The links' grid cells are cleared only once the deletion goes on.
    for (int i = 0; i < lnkGlyphs.length; i++)
      ws.grid.set(lnkGlyphs[i].getMinP(),
        lnkGlyphs[i].getMinQ(),
        lnkGlyphs[i].getMaxP() - lnkGlyphs[i].getMinP() + 1,
        lnkGlyphs[i].getMaxQ() - lnkGlyphs[i].getMinQ() + 1, (byte)0);

    Artifact artifact = new Artifact(links);
    artifact.redo();
    return artifact;
  }

  public DeleteLinksCommand(BWireSheetPane ws)
  {
    super((ws.getShell() != null) ? ws.getShell() : ws,
      UiLexicon.bajaui.module, "commands.deleteLinks");
    this.accelerator = BAccelerator.make("Ctrl+Delete");
    this.ws = ws;
  }

  class Artifact
    implements CommandArtifact
  {
    Artifact(BLink[] links)
    {
      this.links = links;
    }

    public void redo()
      throws Exception
    {
      // Redo works once, from doInvoke; after an undo it throws, so a delete can be undone but not
      // redone.
      if (undone)
        throw new Exception("Cannot redo delete links command");

      // Parents are recorded as each link is removed so that undo can re-add every link to the
      // component it came from.
      parents = new BComponent[links.length];
      BComponent container = ws.controller.container;
      Context cx = Transaction.start(container, null);
      for (int i = 0; i < links.length; i++)
      {
        parents[i] = links[i].getParent().asComponent();
        parents[i].remove(links[i].getPropertyInParent(), cx);
      }
      Transaction.end(container, cx);
    }

    public void undo()
      throws Exception
    {
      BComponent container = ws.controller.container;
      Context cx = Transaction.start(container, null);
      for (int i = 0; i < links.length; i++)
      {
        // A null name is passed, so the name of the re-added link's slot is left to add.
        parents[i].add(null, links[i], cx);
      }
      Transaction.end(container, cx);
      undone = true;
    }

    BComponent[] parents;
    boolean undone;
    BLink[] links;
  }
}
