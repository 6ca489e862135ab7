/*
 * Paints the sheet and routes its input: the root glyph holds the component layer and the link
 * layer and asks them in that order, so a component answers before a link at the same cell. The
 * pane supplies the grid, the selection and the controller. Each paint fills the clip and draws
 * the optional grid lines, then the glyphs, then the selection outlines, then the current state's
 * feedback. Every key and mouse event is passed straight to the controller, which hands it to its
 * state.
 */
package com.tridium.wiresheet;

import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;

/**
 * BWsCanvas is the widget the sheet is painted on: the grid, the glyphs, the
 * selection and the current state's feedback. Its events go to the controller.
 */
public class BWsCanvas
  extends BWidget
  implements WsConst
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWsCanvas.class);

  BWsCanvas(BWireSheetPane ws)
  {
    this.ws = ws;
    components = new LayerGlyph(ws);
    links = new LinkLayerGlyph(ws);

    // the root answers for the component layer first, then for the links
    rootGlyph = new LayerGlyph(ws)
    {
      // A component glyph at the cell hides any link under it; links are searched only when no
      // component is hit.
      public Glyph getSelectableGlyphAt(int p, int q)
      {
        Glyph g = components.getSelectableGlyphAt(p, q);
        return g != null ? g : links.getSelectableGlyphAt(p, q);
      }

      public Glyph descendentAt(int p, int q)
      {
        Glyph g = components.descendentAt(p, q);
        return g != null ? g : links.descendentAt(p, q);
      }

      // Rubber-band selection has to reach both layers, so both are asked rather than the first
      // that answers.
      public void selectAllInPixelRect(RectGeom rect)
      {
        components.selectAllInPixelRect(rect);
        links.selectAllInPixelRect(rect);
      }
    };
    rootGlyph.add(components);
    rootGlyph.add(links);
  }

  public LayerGlyph getRootGlyph() { return rootGlyph; }

  public void computePreferredSize()
  {
    // Cell counts times pixels per cell; a 100 by 60 grid at wixel 12 asks for 1200 by 720 pixels.
    setPreferredSize(ws.grid.getWixelWidth()*ws.grid.wixel, ws.grid.getWixelHeight()*ws.grid.wixel);
  }

  public void paint(Graphics g)
  {
    // Only the clip is filled and gridded. The first line is the multiple of the wixel at or left
    // of the clip: clip.x 30 with wixel 12 gives p 2, a line at 24.
    RectGeom clip = (RectGeom)g.getClip();
    g.setBrush(BColor.white);
    g.fillRect(clip.x, clip.y, clip.width, clip.height);
    if (BWsOptions.make().getShowGrid())
    {
      int w = ws.grid.wixel;
      g.setBrush(BColor.make(0xeeeeee));
      for (int p = (int)clip.x / w; p*w <= clip.x+clip.width; ++p)
        g.strokeLine(p*w, clip.y, p*w, clip.y+clip.height);
      for (int q = (int)clip.y / w; q*w <= clip.y+clip.height; ++q)
        g.strokeLine(clip.x, q*w, clip.x+clip.width, q*w);
    }

    // Selection outlines and state feedback come after the glyphs so they are drawn over them.
    rootGlyph.paint(g);

    Glyph[] selected = ws.selection.get();
    for (int i = 0; i < selected.length; ++i)
    {
      g.push();
      // paintSelection draws relative to the glyph's own origin, so the graphics is moved to its
      // absolute position and restored afterwards.
      g.translate(selected[i].absX(), selected[i].absY());
      selected[i].paintSelection(g);
      g.pop();
    }

    ws.controller.state.paintFx(g);
  }

  public boolean isFocusTraversable() { return true; }

  public void keyPressed(BKeyEvent e) { ws.controller.keyPressed(e); }
  public void keyReleased(BKeyEvent e) { ws.controller.keyReleased(e); }
  public void keyTyped(BKeyEvent e) { ws.controller.keyTyped(e); }

  public void mousePressed(BMouseEvent e)
  {
    // Taking focus on a press, with isFocusTraversable true, lets the later key events reach this
    // canvas.
    requestFocus();
    ws.controller.mousePressed(e);
  }

  public void mouseReleased(BMouseEvent e) { ws.controller.mouseReleased(e); }
  public void mouseEntered(BMouseEvent e) { ws.controller.mouseEntered(e); }
  public void mouseExited(BMouseEvent e) { ws.controller.mouseExited(e); }
  public void mouseMoved(BMouseEvent e) { ws.controller.mouseMoved(e); }
  public void mouseDragged(BMouseEvent e) { ws.controller.mouseDragged(e); }
  public void mousePulsed(BMouseEvent e) { ws.controller.mousePulsed(e); }
  public void mouseWheel(BMouseWheelEvent e) { ws.controller.mouseWheel(e); }

  private final BWireSheetPane ws;
  final LayerGlyph rootGlyph;
  final LayerGlyph components;
  final LinkLayerGlyph links;
}
