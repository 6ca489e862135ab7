/*
 * Draws a rubber-band line while the user drags from a slot's link hot spot, and on release may
 * link that slot to a slot of another component. The constructor records where the drag began.
 * Each drag, or each pulse outside the viewport, moves the line's loose end, and paintFx draws it.
 * On release the state returns to NormalState, then either adds the link or does nothing.
 */
package com.tridium.wiresheet.states;

import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.Glyph;
import com.tridium.wiresheet.WsState;

import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;
import javax.baja.sync.Transaction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Context;
import javax.baja.ui.event.BMouseEvent;

/**
 * LinkState draws a line from a slot's hot spot to the mouse. Released over the
 * opposite hot spot of a slot of another component, it links the two slots.
 */
public class LinkState
  extends WsState
{
  LinkState(BWireSheetPane ws, Glyph linkOver, int zone, double px, double py)
  {
    super(ws);
    this.from = linkOver;
    this.zone = zone;
    x0 = x1 = px;
    y0 = y1 = py;
    // Zone 1 is the source hot spot; any other zone gets the target cursor.
    ws.getCanvas().setMouseCursor(zone == 1 ? linkSourceCursor : linkTargetCursor);
  }

  public void mouseDragged(BMouseEvent e)
  {
    x1 = e.getX();
    y1 = e.getY();
    ws.getCanvas().repaint();
  }

  public void mousePulsed(BMouseEvent e)
  {
    // Scrolls first, then reuses the drag handler so the line follows the scrolled mouse.
    if (pulseViewport(e)) mouseDragged(e);
  }

  public void mouseReleased(BMouseEvent e)
  {
    // Clears the highlight and returns to the normal state before the drop checks, so every early
    // return still leaves the sheet out of this state.
    from.setLinkOver(0);
    transition(new NormalState(ws));

    // Pixels to grid cells: with 12-pixel wixels, x = 100 gives p = 8.
    int p = (int)(e.getX() / ws.grid.wixel);
    int q = (int)(e.getY() / ws.grid.wixel);
    Glyph to = ws.getCanvas().getRootGlyph().descendentAt(p, q);
    // The drop must hit the opposite hot spot (3 - zone), so zone 1 needs 2 and zone 2 needs 1.
    if (to == null || to.getLinkSlot() == null || from.getLinkSlot() == null ||
        to.getLinkComponent() == from.getLinkComponent() ||
        to.getLinkHotSpot(p - to.absP(), q - to.absQ()) != 3 - zone)
      return;

    Glyph source = zone == 1 ? from : to;
    Glyph target = zone == 1 ? to : from;
    BComponent comp = target.getLinkComponent();
    // The link is added to the target component, inside a transaction on that component.
    Context cx = Transaction.start(comp, null);
    comp.add(null, new BLink(source.getLinkComponent().getHandleOrd(),
      source.getLinkSlot().getName(), target.getLinkSlot().getName()), cx);
    Transaction.end(comp, cx);
  }

  public void paintFx(Graphics g)
  {
    g.setBrush(BColor.black);
    g.strokeLine(x0, y0, x1, y1);
  }

  private final Glyph from;
  private final int zone;
  private final double x0, y0;
  private double x1, y1;
}
