package com.tridium.wiresheet;

import com.tridium.sys.engine.NKnob;
import com.tridium.wiresheet.states.NormalState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.gx.BFont;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.ui.BMenu;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.BWsTextBlock;
import javax.baja.workbench.BWbShell;

/**
 * WsController builds the glyphs of the loaded container, keeps them in step with
 * the component events, and passes the canvas events to the current state.
 */
public class WsController
  implements WsConst
{
  public WsController(BWireSheetPane ws)
  {
    this.ws = ws;
    this.state = new NormalState(ws, this);
  }

////////////////////////////////////////////////////////////////
// Load
////////////////////////////////////////////////////////////////

  /**
   * Show the children of the container. The context may carry the link to select,
   * as Go To Link asks for it: sHandle, sSlot, tHandle and tSlot.
   */
  void load(BComponent container, Context cx)
  {
    this.container = container;
    ws.getView().registerForComponentEvents(container);
    reload();

    BFacets f = cx == null ? null : cx.getFacets();
    if (f != null && f.get("sHandle") != null)
      ws.getCanvas().links.selectLink((String)f.get("sHandle"), (String)f.get("sSlot"),
        (String)f.get("tHandle"), (String)f.get("tSlot"));
  }

  /**
   * Build the glyphs again from the components, keeping the selection.
   */
  public void reload()
  {
    WsSelectedState[] selected = ws.selection.preLoad();
    build();
    ws.relayout();
    ws.selection.postLoad(selected);
  }

  private void build()
  {
    BWsCanvas canvas = ws.getCanvas();
    for (ComponentGlyph g : getAllComponentGlyphs())
      if (g instanceof StdComponentGlyph)
        ws.selection.unregisterStdSelectionIndex(((StdComponentGlyph)g).getSelectionIndex());
    canvas.components.removeAll();
    canvas.links.removeAll();
    unplaced.clear();

    Map<BComponent, ComponentGlyph> glyphs = new HashMap<>();
    BComponent[] kids = container.getChildComponents();
    for (int i = 0; i < kids.length; ++i)
    {
      BValue a = kids[i].get(ANNOTATION);
      BWsAnnotation anno = a instanceof BWsAnnotation ? (BWsAnnotation)a : BWsAnnotation.make(0, 0, 10, 3);
      ComponentGlyph g = kids[i] instanceof BWsTextBlock ?
        new TextBlockGlyph(ws, kids[i], anno) : new StdComponentGlyph(ws, kids[i], anno);
      if (!(a instanceof BWsAnnotation)) unplaced.add(g);
      canvas.components.add(g);
      glyphs.put(kids[i], g);
    }

    // a wire where both ends are on the sheet, a stub where the source is off it,
    // a knob where the target is off it
    for (int i = 0; i < kids.length; ++i)
    {
      if (!(glyphs.get(kids[i]) instanceof StdComponentGlyph)) continue;
      StdComponentGlyph g = (StdComponentGlyph)glyphs.get(kids[i]);
      BLink[] links = kids[i].getLinks();
      for (int j = 0; j < links.length; ++j)
      {
        ComponentGlyph source = glyphs.get(links[j].getSourceComponent());
        canvas.links.add(source instanceof StdComponentGlyph ?
          new LinkWireGlyph(ws, links[j], (StdComponentGlyph)source, g) : new LinkStubGlyph(ws, links[j], g));
      }
      Knob[] knobs = kids[i].getKnobs();
      for (int j = 0; j < knobs.length; ++j)
      {
        BComponent target = (BComponent)((NKnob)knobs[j]).getTargetOrd().get(container);
        if (!(glyphs.get(target) instanceof StdComponentGlyph))
          canvas.links.add(new LinkKnobGlyph(ws, knobs[j], g));
      }
    }
  }

  /**
   * Lay the glyphs out on a grid that covers them and the view, within the options'
   * maximum size. Glyphs without an annotation go in a column right of the others.
   */
  void layout()
  {
    LayerGlyph root = ws.getCanvas().getRootGlyph();
    root.layout();

    if (!unplaced.isEmpty())
    {
      int p = 1;
      for (ComponentGlyph g : getAllComponentGlyphs())
        if (!unplaced.contains(g)) p = Math.max(p, g.p + g.ww + 2);
      int q = 1;
      for (ComponentGlyph g : unplaced)
      {
        g.setWixelBounds(p, q, g.ww, g.wh);
        q += g.wh + 1;
      }
      unplaced.clear();
    }

    int w = (int)ws.getWidth() / ws.grid.wixel;
    int h = (int)ws.getHeight() / ws.grid.wixel;
    for (ComponentGlyph g : getAllComponentGlyphs())
    {
      w = Math.max(w, g.p + g.ww + 2);
      h = Math.max(h, g.q + g.wh + 2);
    }
    BWsOptions options = BWsOptions.make();
    ws.grid.reset(Math.min(w, options.getMaxWidth()), Math.min(h, options.getMaxHeight()));
    root.layout();
  }

  public ComponentGlyph[] getAllComponentGlyphs()
  {
    Glyph[] kids = ws.getCanvas().components.getChildGlyphs();
    ComponentGlyph[] a = new ComponentGlyph[kids.length];
    System.arraycopy(kids, 0, a, 0, kids.length);
    return a;
  }

  ComponentGlyph toComponentGlyph(BOrd handleOrd)
  {
    ComponentGlyph[] a = getAllComponentGlyphs();
    for (int i = 0; i < a.length; ++i)
      if (a[i].component.getHandleOrd().equals(handleOrd)) return a[i];
    return null;
  }

  /**
   * Write each glyph's place to its component's annotation.
   */
  public void saveAnnotations(ComponentGlyph[] glyphs)
    throws Exception
  {
    for (int i = 0; i < glyphs.length; ++i)
    {
      BComponent c = glyphs[i].component;
      Property p = c.getProperty(ANNOTATION);
      if (p != null)
        c.set(p, glyphs[i].toAnnotation(), null);
      else
        c.setFlags(c.add(ANNOTATION, glyphs[i].toAnnotation(), null), Flags.HIDDEN, null);
    }
  }

////////////////////////////////////////////////////////////////
// Component events
////////////////////////////////////////////////////////////////

  /**
   * A new value repaints its slot bar and a knob gone takes its glyph with it. Any
   * other change, of children, links, knobs, flags or annotations, builds the sheet
   * again.
   */
  public void handleComponentEvent(BComponentEvent e)
  {
    if (container == null) return;
    BComponent source = e.getSourceComponent();
    if (e.getId() == BComponentEvent.KNOB_REMOVED)
    {
      ws.getCanvas().links.removeKnobGlyph((Knob)e.getValue());
      ws.relayout();
    }
    else if (e.getId() == BComponentEvent.PROPERTY_CHANGED && source != container &&
        !(e.getValue() instanceof BLink) && !e.getSlot().getName().equals(ANNOTATION))
    {
      ComponentGlyph g = toComponentGlyph(source.getHandleOrd());
      if (g != null) g.changed(e.getSlot().getName());
    }
    else
      reload();
  }

  void updateTransferStates()
  {
    BWbShell shell = ws.getShell();
    if (shell != null) shell.updateCommands();
  }

////////////////////////////////////////////////////////////////
// Popups
////////////////////////////////////////////////////////////////

  public void doBackgroundPopup(double x, double y)
  {
    WsCommands c = ws.commands;
    BMenu menu = new BMenu();
    menu.add(null, c.selectAll);
    menu.add(null, c.arrange);
    menu.add(null, c.deleteLinks);
    menu.add(null, c.editLink);
    menu.add(null, c.zoomIn);
    menu.add(null, c.zoomOut);
    menu.add(null, c.zoomReset);
    ws.getView().makeBackgroundPopup(menu).open(ws.getCanvas(), x, y);
  }

  /**
   * Where several links pass the cell, add an entry to select each of them.
   */
  void addLinkSelection(BMenu menu, int p, int q)
  {
    final LinkGlyph[] links = ws.getCanvas().links.getLinkGlyphsAt(p, q);
    if (links.length < 2) return;
    for (int i = 0; i < links.length; ++i)
    {
      final LinkGlyph link = links[i];
      menu.add(null, new Command(ws.getCanvas(), link.getStatusMessage())
      {
        public CommandArtifact doInvoke()
        {
          ws.selection.unselectAll();
          ws.selection.select(link);
          return null;
        }
      });
    }
  }

////////////////////////////////////////////////////////////////
// Zoom
////////////////////////////////////////////////////////////////

  /**
   * Change the wixel size by two pixels a step, between 4 and 32.
   */
  public void zoom(int delta)
  {
    ws.grid.wixel = Math.max(4, Math.min(32, ws.grid.wixel + 2*delta));
  }

  public void zoomReset()
  {
    ws.grid.wixel = 12;
  }

  static BFont getFont(BFont base, int size)
  {
    return base.deriveSize(Math.max(1, size));
  }

////////////////////////////////////////////////////////////////
// Events to the state
////////////////////////////////////////////////////////////////

  void keyPressed(BKeyEvent e) { state.keyPressed(e); }
  void keyReleased(BKeyEvent e) { state.keyReleased(e); }
  void keyTyped(BKeyEvent e) { state.keyTyped(e); }
  void mousePressed(BMouseEvent e) { state.mousePressed(e); }
  void mouseReleased(BMouseEvent e) { state.mouseReleased(e); }
  void mouseEntered(BMouseEvent e) { state.mouseEntered(e); }
  void mouseExited(BMouseEvent e) { state.mouseExited(e); }
  void mouseMoved(BMouseEvent e) { state.mouseMoved(e); }
  void mouseDragged(BMouseEvent e) { state.mouseDragged(e); }
  void mousePulsed(BMouseEvent e) { state.mousePulsed(e); }
  void mouseWheel(BMouseWheelEvent e) { state.mouseWheel(e); }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  static final String ANNOTATION = "wsAnnotation";

  public BComponent container;
  WsState state;
  private final BWireSheetPane ws;
  private final List<ComponentGlyph> unplaced = new ArrayList<>();
}
