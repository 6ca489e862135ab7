/*
 * Exercises the wire sheet pane that Sheet builds, through its model, its mouse and key events and
 * its commands: how wires are routed, which drags make links, how moves, resizes and zoom are
 * bounded, where children without an annotation are placed, how knobs are deleted, link popups,
 * the arrange dialog, how printed links are named, and the hidden thumbnail. JUnit makes a new
 * instance for each test, so each one starts from a fresh Sheet and its pane ws. Model changes are
 * followed by Sheet.flush, so that the glyphs are rebuilt before the test looks them up.
 */
package com.tridium.wiresheet;

import static org.junit.Assert.*;

import example.WireSheetExample;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.ui.BDialog;
import javax.baja.util.BWsAnnotation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The rules and branches the jobs rest on.
 */
public class WireSheetRulesTest
{
  /**
   * Every test runs inside this rule from Sheet, since it touches the pane and its widgets.
   */
  @Rule public TestRule onEventThread = Sheet.onEventThread();

  final Sheet s = new Sheet();
  final BWireSheetPane ws = s.ws;

  /**
   * Matches the wire by the identity of its target slot bar glyph and ignores its source end. A
   * missing wire fails the test with the slot's name instead of returning null.
   */
  LinkGlyph wire(String target, String slot)
  {
    for (Glyph g : ws.getCanvas().links.getChildGlyphs())
      if (g instanceof LinkWireGlyph && ((LinkWireGlyph)g).getTargetSlotGlyph() == s.bar(target, slot)) return (LinkGlyph)g;
    throw new AssertionError("no wire to " + target + "." + slot);
  }

  /** The tile types along the wire, with the straight ones (1 and 2) left out. */
  List<Integer> corners(LinkGlyph wire)
  {
    List<Integer> a = new ArrayList<>();
    // Tiles are kept in wire order, so the assertions check the sequence of turns and not just
    // which turns occur.
    for (LinkGlyph.Tile t : wire.tiles)
      if (t.type > 2) a.add(t.type);
    return a;
  }

  void link(String source, String sourceSlot, String target, String targetSlot)
  {
    // The link is added to the target component and names the source by its handle ord.
    s.child(target).add(null, new BLink(s.child(source).getHandleOrd(), sourceSlot, targetSlot), null);
    Sheet.flush();
  }

  @Test public void wiresRunStraightTurnHalfwayOrGoRoundBelow()
  {
    LinkGlyph straight = wire("Control", "in");
    assertEquals(List.of(), corners(straight));
    // A straight wire starts just past the right end of the Sensor.out bar (absP plus its width
    // ww) and stops one wixel before the Control.in bar.
    assertEquals(s.bar("Sensor", "out").absP() + s.bar("Sensor", "out").ww, straight.getMinP());
    assertEquals(s.bar("Control", "in").absP() - 1, straight.getMaxP());

    // Control.out is two rows below Valve.in: left-top, then bottom-right
    assertEquals(List.of(7, 10), corners(wire("Valve", "in")));

    // backwards: down, left below both boxes, up, and in from the left
    link("Valve", "out", "Sensor", "enabled");
    LinkGlyph back = wire("Sensor", "enabled");
    assertEquals(List.of(8, 7, 9, 10), corners(back));
    ComponentGlyph valve = s.glyph("Valve");
    // The route below both boxes must reach the bottom of whichever box reaches lower, which is q
    // plus wh.
    assertEquals(Math.max(valve.q + valve.wh, s.glyph("Sensor").q + s.glyph("Sensor").wh), back.getMaxQ());
  }

  @Test public void linkDragNeedsOppositeHotSpotsOfTwoComponents()
  {
    SlotBarGlyph valveEnabled = s.bar("Valve", "enabled");
    SlotBarGlyph sensorOut = s.bar("Sensor", "out");
    // The last wixel of Valve.enabled is taken as the output hot spot. The three drags go to an
    // input on the same component, to another output, and to the middle of a box with no slot.
    // None of them may add a link, so each component keeps its one existing link.
    double[] source = s.at(valveEnabled, valveEnabled.ww-1);
    s.drag(source, s.at(s.bar("Valve", "in"), 0), 0);
    s.drag(source, s.at(sensorOut, sensorOut.ww-1), 0);
    s.drag(source, s.at(s.glyph("Sensor"), 0.5), 0);
    assertEquals(1, s.child("Valve").getLinks().length);
    assertEquals(1, s.child("Sensor").getLinks().length);

    // from the target end: the link still goes to the target
    s.drag(s.at(s.bar("Sensor", "enabled"), 0), source, 0);
    BLink[] links = s.child("Sensor").getLinks();
    assertEquals(2, links.length);
    // Index 1 is the link this drag adds, after Sensor's existing one.
    assertSame(s.child("Valve"), links[1].getSourceComponent());
    assertEquals("enabled", links[1].getTargetSlotName());
  }

  @Test public void movesStopAtTheEdgeAndOnlyRealMovesAreUndone() throws Exception
  {
    s.click(s.at(s.glyph("Sensor"), 1), 0);
    for (int i = 0; i < 3; i++)
    {
      // Key code 37 is the left arrow. Sensor is expected to start at p 1, so only the first press
      // moves it and the next two are held at the edge, 0. Undoing once brings it back to 1, so
      // the held presses left nothing on the undo stack.
      s.key(37, 0);
      Sheet.flush();
    }
    assertEquals(0, s.glyph("Sensor").p);
    s.shell.undo();
    assertEquals(1, ((BWsAnnotation)s.child("Sensor").get("wsAnnotation")).p);
  }

  @Test public void resizeCarriesTheOtherSelectedGlyphsAndKeepsTwoWixels()
  {
    ComponentGlyph note = s.glyph("Note");
    s.click(s.at(note, 1), 0);
    // Shift adds Sensor to the selection, so resizing Note's right edge also resizes Sensor, which
    // ends at 13 wixels.
    s.click(s.at(s.glyph("Sensor"), 1), javax.baja.ui.event.BInputEvent.SHIFT_MASK);
    double[] edge = { note.x + note.pw, note.y + 10 };
    s.drag(edge, new double[] { edge[0] + 36, edge[1] }, 0);
    assertEquals(13, ((BWsAnnotation)s.child("Sensor").get("wsAnnotation")).wixelWidth);

    note = s.glyph("Note");
    s.click(s.at(note, 1), 0);
    edge = new double[] { note.x + note.pw, note.y + 10 };
    // Dragging the edge all the way to x 0 clamps Note's width at two wixels.
    s.drag(edge, new double[] { 0, edge[1] }, 0);
    assertEquals(2, s.glyph("Note").ww);
  }

  @Test public void zoomStaysBetweenFourAndThirtyTwo()
  {
    // Steps of 20 are far past the range either way, so the wixel clamps at 32 going up and at 4
    // going down.
    ws.controller.zoom(20);
    assertEquals(32, ws.grid.wixel);
    ws.controller.zoom(-20);
    assertEquals(4, ws.grid.wixel);
  }

  @Test public void childrenWithoutAnnotationGoRightOfTheOthers()
  {
    // The two new points have no wsAnnotation. The first goes at row 1, two wixels right of
    // Valve's right edge. The second goes in the same column, one wixel below the first.
    s.plant.add("Pump", new WireSheetExample.BDemoPoint(), null);
    s.plant.add("Fan", new WireSheetExample.BDemoPoint(), null);
    Sheet.flush();
    ComponentGlyph valve = s.glyph("Valve"), pump = s.glyph("Pump"), fan = s.glyph("Fan");
    assertEquals(valve.p + valve.ww + 2, pump.p);
    assertEquals(1, pump.q);
    assertEquals(pump.p, fan.p);
    assertEquals(pump.q + pump.wh + 1, fan.q);
  }

  @Test public void deletingAKnobRemovesTheLinkFromItsTarget()
  {
    // Valve's link to Display in Outside shows as a knob. Deleting the knob glyphs removes the
    // link from Display, its target, and the knob from Valve. After a flush, no knob glyph is
    // left.
    BComponent display = (BComponent)((BComponent)s.station.get("Outside")).get("Display");
    for (Glyph g : ws.getCanvas().links.getChildGlyphs())
      if (g instanceof LinkKnobGlyph) ws.selection.select(g);
    ws.commands.deleteLinks.invoke();
    assertEquals(0, display.getLinks().length);
    assertEquals(0, s.child("Valve").getKnobs().length);
    Sheet.flush();
    for (Glyph g : ws.getCanvas().links.getChildGlyphs())
      assertFalse(g instanceof LinkKnobGlyph);
  }

  @Test public void aPopupOnSeveralLinksOffersEachOfThem()
  {
    BComponent display = (BComponent)((BComponent)s.station.get("Outside")).get("Display");
    // This second link into Sensor.in gives two stubs on the same wixel, just left of the bar. The
    // popup offers one item for each, named by the stub's status message, and choosing the second
    // item selects only that stub.
    s.child("Sensor").add(null, new BLink(display.getHandleOrd(), "out", "in"), null);
    Sheet.flush();
    LinkGlyph[] stubs = ws.getCanvas().links.getLinkGlyphsAt(s.bar("Sensor", "in").absP() - 1, s.bar("Sensor", "in").absQ());
    assertEquals(2, stubs.length);
    s.rightClick(s.at(s.bar("Sensor", "in"), -1));
    s.item(stubs[1].getStatusMessage()).invoke();
    assertArrayEquals(new Glyph[] { stubs[1] }, ws.selection.get());
  }

  @Test public void arrangeSelectionMovesOnlyTheSelectedAndCancelMovesNothing()
  {
    s.click(s.at(s.glyph("Valve"), 1), 0);
    // When the dialog is cancelled, nothing moves and Valve stays at 38. The second radio button
    // then limits the arrangement to the selection, so Valve moves to 1 while Control, which is
    // not selected, is expected at 20.
    s.user.dialog = content -> BDialog.CANCEL;
    ws.commands.arrange.invoke();
    assertEquals(38, s.glyph("Valve").p);

    s.user.dialog = content -> {
      ((javax.baja.ui.BRadioButton)content.getChildWidgets()[1]).setSelected(true);
      return BDialog.OK;
    };
    ws.commands.arrange.invoke();
    assertEquals(1, ((BWsAnnotation)s.child("Valve").get("wsAnnotation")).p);
    assertEquals(20, ((BWsAnnotation)s.child("Control").get("wsAnnotation")).p);
  }

  @Test public void printedLinksShareANameByTargetForStubsAndBySourceForKnobs()
  {
    WsPrinting p = new WsPrinting();
    // Stubs are grouped by target, so two sources into b.in share L1. Knobs are grouped by source,
    // so d.out keeps L2 for both of its targets and g.out gets L3. getLinks still holds one entry
    // for each add, five in all.
    assertEquals("L1", p.addStubLink("a.out", "b.in"));
    assertEquals("L1", p.addStubLink("c.out", "b.in"));
    assertEquals("L2", p.addKnobLink("d.out", "e.in"));
    assertEquals("L2", p.addKnobLink("d.out", "f.in"));
    assertEquals("L3", p.addKnobLink("g.out", "h.in"));
    assertEquals(5, p.getLinks().size());
  }

  @Test public void hiddenThumbnailIsNotEnteredByTheMouse()
  {
    // The command leaves the thumbnail hidden. A move and a click where it would sit, 40 in from
    // the right and 20 down, must leave the controller in NormalState.
    ws.commands.showThumbnail.invoke();
    double[] over = { ws.getWidth() - 40, 20 };
    s.move(over);
    s.click(over, 0);
    assertTrue(ws.controller.state instanceof com.tridium.wiresheet.states.NormalState);
  }
}
