/*
 * Drives a fresh sheet through Sheet's simulated mouse, keys and shell answers, and checks the
 * outcome on the components, glyphs, painted pixels and exported PDF text. Helpers pick link
 * glyphs by exact class, find the centre of a link's first tile, paint the whole shell to an image
 * and read a child's wsAnnotation. Where a component change must reach the glyphs, tests call
 * Sheet.flush so the queued component events are handled before glyphs are read, while annotations
 * and links are read straight from the components.
 */
package com.tridium.wiresheet;

import static org.junit.Assert.*;

import com.tridium.wiresheet.pin.BPinPad;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.Graphics;
import javax.baja.pdf.PdfOp;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.BWsTextBlock;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * One test for each job of the sheet, as its user reaches it.
 */
public class WireSheetJobsTest
{
  /**
   * Every test body runs inside invokeAndWait on the AWT event thread, and anything it throws is
   * rethrown to JUnit.
   */
  @Rule public TestRule onEventThread = Sheet.onEventThread();

  /**
   * JUnit 4 makes a new instance per test method, so each test starts from its own station and
   * sheet.
   */
  final Sheet s = new Sheet();
  final BWireSheetPane ws = s.ws;

  List<LinkGlyph> links(Class<?> kind)
  {
    List<LinkGlyph> a = new ArrayList<>();
    // Compares exact classes, so a subclass of kind is not counted.
    for (Glyph g : ws.getCanvas().links.getChildGlyphs())
      if (g.getClass() == kind) a.add((LinkGlyph)g);
    return a;
  }

  /** The middle of the link's first tile. */
  double[] tile(LinkGlyph l)
  {
    int w = ws.grid.wixel;
    // Integer w/2 puts the point in the tile's middle: with w = 12 and a tile at p 3, q 4, this
    // gives (42, 54).
    return new double[] { l.tiles[0].p*w + w/2, l.tiles[0].q*w + w/2 };
  }

  BufferedImage paint()
  {
    // Same size as the shell bounds Sheet sets, so the whole shell is painted.
    BufferedImage img = new BufferedImage(1000, 700, BufferedImage.TYPE_INT_RGB);
    s.shell.paint(new Graphics(img.createGraphics()));
    return img;
  }

  BWsAnnotation anno(String name) { return (BWsAnnotation)s.child(name).get("wsAnnotation"); }

  String pdf(BWireSheetToPdf exporter) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    exporter.export(new PdfOp(s.view, out, 11, 8.5));
    try (PDDocument doc = Loader.loadPDF(out.toByteArray()))
    {
      // Tests check the exported PDF only through this extracted text.
      return new PDFTextStripper().getText(doc);
    }
  }

  @Test public void openDrawsChildrenSlotsAndLinks()
  {
    // Four children, the text block Note among them.
    assertEquals(4, ws.controller.getAllComponentGlyphs().length);
    assertTrue(s.glyph("Note") instanceof TextBlockGlyph);
    ComponentGlyph sensor = s.glyph("Sensor");
    assertEquals(2, sensor.p);
    assertEquals(6, sensor.wh);
    assertEquals(11, ws.grid.get(sensor.p, sensor.q));
    assertNull(s.bar("Sensor", "setpoint"));
    assertNotNull(((PropertyBarGlyph)s.bar("Control", "out")).statusBg);
    assertEquals(2, links(LinkWireGlyph.class).size());
    assertEquals(1, links(LinkStubGlyph.class).size());
    assertEquals(1, links(LinkKnobGlyph.class).size());

    // A pending move paints Valve grey just inside its top-left corner; the mask drops the alpha
    // byte.
    s.child("Valve").setPendingMove(true);
    ComponentGlyph valve = s.glyph("Valve");
    assertEquals(0xbbbbbb, paint().getRGB(valve.absX()+1, valve.absY()+1) & 0xffffff);
  }

  @Test public void hoverShowsStatusHotSpotsAndResizeCursor()
  {
    // Hovering three cells into Sensor's out bar puts the slot name in the status line.
    s.move(s.at(s.bar("Sensor", "out"), 3));
    assertEquals("out", s.shell.getStatus());

    SlotBarGlyph enabled = s.bar("Valve", "enabled");
    // The last cell of Valve's enabled bar is its source hot spot (link-over 1).
    s.move(s.at(enabled, enabled.ww-1));
    assertEquals(1, enabled.getLinkOver());
    assertSame(WsConst.linkSourceCursor, ws.getCanvas().getMouseCursor());

    LinkGlyph wire = links(LinkWireGlyph.class).get(0);
    s.move(tile(wire));
    assertEquals(wire.getStatusMessage(), s.shell.getStatus());

    ComponentGlyph note = s.glyph("Note");
    // Note is selected first, then the middle of its right edge gives the east-resize cursor.
    s.click(s.at(note, 1), 0);
    s.move(new double[] { note.x + note.pw, note.y + note.ph/2 });
    assertSame(javax.baja.ui.MouseCursor.eResize, ws.getCanvas().getMouseCursor());
  }

  @Test public void selectByClickShiftRubberBandAndSelectAll()
  {
    s.click(s.at(s.glyph("Sensor"), 1), 0);
    s.click(s.at(s.glyph("Control"), 1), BInputEvent.SHIFT_MASK);
    assertEquals(2, ws.selection.getComponentGlyphs().length);
    // A click on empty space at (600, 500) clears the selection.
    s.click(new double[] { 600, 500 }, 0);
    assertEquals(0, ws.selection.get().length);

    ComponentGlyph control = s.glyph("Control");
    // The rubber band runs from near the origin to 4 pixels past Control's bottom-right corner,
    // catching Sensor and Control but not Valve.
    s.drag(new double[] { 6, 6 }, new double[] { control.x + control.pw + 4, control.y + control.ph + 4 }, 0);
    assertEquals(2, ws.selection.getComponentGlyphs().length);
    assertFalse(s.glyph("Valve").isSelected());

    ws.commands.selectAll.invoke();
    assertEquals(4, s.view.getSelectedComponents().length);

    s.view.setSelectedComponents(new BComponent[] { s.child("Valve") });
    // A reload keeps the selection the view was given.
    ws.controller.reload();
    assertArrayEquals(new BComponent[] { s.child("Valve") }, s.view.getSelectedComponents());
  }

  @Test public void moveByDragAndArrowKeysSavesAndUndoes() throws Exception
  {
    ComponentGlyph sensor = s.glyph("Sensor");
    // With 12-pixel wixels the press is at 18, 6 inside Sensor and the release at 78, 30, a move
    // of 60 and 24 pixels, which is 5 and 2 wixels.
    s.drag(s.at(sensor, 1), new double[] { sensor.x + 5*12 + 18, sensor.y + 2*12 + 6 }, 0);
    assertEquals(7, anno("Sensor").p);
    assertEquals(4, anno("Sensor").q);
    // The annotation changes at once; the glyph follows only after the component events are
    // handled.
    Sheet.flush();
    assertEquals(7, s.glyph("Sensor").p);

    // Key code 39 is the right arrow, moving Sensor one wixel right.
    s.key(39, 0);
    Sheet.flush();
    assertEquals(8, anno("Sensor").p);
    s.shell.undo();
    Sheet.flush();
    assertEquals(7, s.glyph("Sensor").p);
  }

  @Test public void resizeTextBlockByItsEdge() throws Exception
  {
    ComponentGlyph note = s.glyph("Note");
    s.click(s.at(note, 1), 0);
    // Dragging Note's right edge 36 pixels widens it by 3 wixels, from 16 to 19.
    s.drag(new double[] { note.x + note.pw, note.y + 10 }, new double[] { note.x + note.pw + 36, note.y + 10 }, 0);
    assertEquals(19, anno("Note").wixelWidth);
    assertEquals(19, s.glyph("Note").ww);
    s.shell.undo();
    assertEquals(16, anno("Note").wixelWidth);
  }

  @Test public void zoomByCommandsKeysAndWheel()
  {
    // Zoom in takes the wixel from 12 to 14, so Sensor at p 2 moves to x 28.
    ws.commands.zoomIn.invoke();
    assertEquals(14, ws.grid.wixel);
    assertEquals(2*14, s.glyph("Sensor").x);
    // Ctrl with key code 40, the down arrow, zooms back out to 12.
    s.key(40, BInputEvent.CTRL_MASK);
    assertEquals(12, ws.grid.wixel);
    // A Ctrl wheel turn of -1 zooms in again.
    ws.getCanvas().mouseWheel(new BMouseWheelEvent(BMouseEvent.MOUSE_WHEEL, ws.getCanvas(), BInputEvent.CTRL_MASK, 100, 100, 0, false, -1));
    assertEquals(14, ws.grid.wixel);
    ws.commands.zoomReset.invoke();
    assertEquals(12, ws.grid.wixel);
    assertEquals(2*12, s.glyph("Sensor").x);
  }

  @Test public void arrangeAllStacksGlyphsAndUndoes() throws Exception
  {
    // The dialog's answer selects its first radio button and confirms.
    s.user.dialog = content -> {
      ((javax.baja.ui.BRadioButton)content.getChildWidgets()[0]).setSelected(true);
      return BDialog.OK;
    };
    ws.commands.arrange.invoke();
    for (String name : new String[] { "Sensor", "Control", "Valve", "Note" })
      assertEquals(name, 1, anno(name).p);
    s.shell.undo();
    // Undo puts Control back at p 20, q 3.
    assertEquals(20, anno("Control").p);
    assertEquals(3, anno("Control").q);
  }

  @Test public void dragFromSourceHotSpotToTargetHotSpotLinks()
  {
    SlotBarGlyph from = s.bar("Valve", "enabled");
    SlotBarGlyph to = s.bar("Sensor", "enabled");
    // Dropping on empty space at (500, 500) adds no link, yet still clears the bar's link-over.
    s.drag(s.at(from, from.ww-1), new double[] { 500, 500 }, 0);
    assertEquals(1, s.child("Sensor").getLinks().length);
    assertEquals(0, from.getLinkOver());

    // Cell 0 of Sensor's enabled bar is the target hot spot, so this drop adds a second link into
    // Sensor from Valve's enabled slot.
    s.drag(s.at(from, from.ww-1), s.at(to, 0), 0);
    BLink[] links = s.child("Sensor").getLinks();
    assertEquals(2, links.length);
    assertEquals("enabled", links[1].getSourceSlotName());
    assertSame(s.child("Valve"), links[1].getSourceComponent());
    Sheet.flush();
    assertEquals(3, links(LinkWireGlyph.class).size());
  }

  @Test public void deleteLinksRemovesThemOnceUndoable() throws Exception
  {
    // A click on the first wire's tile selects that one link.
    s.click(tile(links(LinkWireGlyph.class).get(0)), 0);
    assertEquals(1, ws.selection.getLinks().length);
    BComponent target = ws.selection.getLinks()[0].getTargetComponent();
    ws.commands.deleteLinks.invoke();
    assertEquals(0, target.getLinks().length);
    Sheet.flush();
    // One of the two wires is gone once the events are handled.
    assertEquals(1, links(LinkWireGlyph.class).size());

    // Undo restores the link; a redo after it is expected to throw and leave the single link in
    // place.
    s.shell.undo();
    assertEquals(1, target.getLinks().length);
    try
    {
      s.shell.redo();
      fail();
    }
    catch (Exception e)
    {
      assertEquals(1, target.getLinks().length);
    }
  }

  @Test public void editLinkWritesTheDialogBack()
  {
    // Edit Link is disabled until a link is selected.
    assertFalse(ws.commands.editLink.isEnabled());
    LinkGlyph wire = links(LinkWireGlyph.class).get(0);
    BLink link = ((LinkLinkGlyph)wire).link;
    s.click(tile(wire), 0);
    assertTrue(ws.commands.editLink.isEnabled());
    // The answer keeps the source ord and slot and changes only the target slot to enabled.
    s.user.edits = new String[] { link.getSourceOrd().toString(), link.getSourceSlotName(), "enabled" };
    ws.commands.editLink.invoke();
    assertArrayEquals(new String[] { "sourceOrd", "sourceSlotName", "targetSlotName" }, s.user.names);
    assertEquals("enabled", link.getTargetSlotName());
  }

  @Test public void pinSlotsDialogTogglesSummaryFlags()
  {
    BComponent sensor = s.child("Sensor");
    s.rightClick(s.at(s.glyph("Sensor"), 1));
    // The dialog's answer presses the table row of setpoint and confirms.
    s.user.dialog = content -> {
      BPinPad pad = (BPinPad)content;
      BWidget table = pad.getChildWidgets()[0];
      Slot[] slots = pad.model.slots;
      for (int row = 0; row < slots.length; row++)
        if (slots[row].getName().equals("setpoint"))
          table.mousePressed(new BMouseEvent(BMouseEvent.MOUSE_PRESSED, table, 16, 10, (row+1)*20 + 5, 1, false));
      return BDialog.OK;
    };
    s.item("Pin Slots").invoke();
    assertTrue(Flags.isSummary(sensor, sensor.getSlot("setpoint")));
    Sheet.flush();
    assertNotNull(s.bar("Sensor", "setpoint"));

    // Cancelling the second time leaves setpoint pinned.
    s.user.dialog = content -> BDialog.CANCEL;
    s.rightClick(s.at(s.glyph("Sensor"), 1));
    s.item("Pin Slots").invoke();
    assertTrue(Flags.isSummary(sensor, sensor.getSlot("setpoint")));
  }

  @Test public void goToLinkOpensTheOtherSheetWithTheLinkSelected()
  {
    // Go To Link on the stub opens the Outside sheet with the knob at the other end selected.
    LinkGlyph stub = links(LinkStubGlyph.class).get(0);
    s.rightClick(tile(stub));
    s.item("Go To Link").invoke();
    s.follow();
    assertSame(s.station.get("Outside"), s.view.getCurrentValue());
    LinkGlyph[] selected = s.ws.selection.getLinkGlyphs();
    assertEquals(1, selected.length);
    assertTrue(selected[0] instanceof LinkKnobGlyph);

    // double-click the knob: back to the stub in Plant, which stays selected after the release
    int w = s.ws.grid.wixel;
    double[] knob = { selected[0].getMinP()*w + w/2, selected[0].getMinQ()*w + w/2 };
    // Press and release with a click count of 2 are a double-click on the knob.
    s.mouse(BMouseEvent.MOUSE_PRESSED, knob[0], knob[1], 16, 2, false);
    s.mouse(BMouseEvent.MOUSE_RELEASED, knob[0], knob[1], 16, 2, false);
    s.follow();
    assertSame(s.plant, s.view.getCurrentValue());
    assertTrue(s.ws.selection.getLinkGlyphs()[0] instanceof LinkStubGlyph);

    // Right-clicks each knob in Plant, then Go To opens the Display component inside Outside.
    for (Glyph g : s.ws.getCanvas().links.getChildGlyphs())
      if (g instanceof LinkKnobGlyph) s.rightClick(new double[] { ((LinkGlyph)g).getMinP()*w + w/2, ((LinkGlyph)g).getMinQ()*w + w/2 });
    s.item("Go To").invoke();
    s.follow();
    assertSame(((BComponent)s.station.get("Outside")).get("Display"), s.view.getCurrentValue());
  }

  @Test public void thumbnailCentresPansMovesAndHides()
  {
    // Moving Valve to p 150 makes the canvas wider than the viewport, so the thumbnail has room to
    // pan.
    s.child("Valve").set(s.child("Valve").getProperty("wsAnnotation"), BWsAnnotation.make(150, 2, 10, 6), null);
    Sheet.flush();
    BThumbnail t = ws.getThumbnail();
    BMouseEvent at = new BMouseEvent(BMouseEvent.MOUSE_MOVED, t, 16, 140, 10, 1, false);
    t.mouseMoved(at);
    t.mousePressed(at);
    t.mouseReleased(at);
    double w = ws.getScrollPane().getViewport().width;
    // A click on the thumbnail centres the view there, capped at the canvas's right end: with a
    // 600-pixel viewport the target is (139 - 25) * 12 = 1368, with one pixel of tolerance.
    assertEquals(Math.min((139 - w/12/2)*12, ws.getCanvas().getWidth() - w), ws.getScrollPane().getViewport().x, 1);

    // Dragging inside the thumbnail from 100 to 70 pans the view left by more than 200 pixels.
    t.mousePressed(new BMouseEvent(BMouseEvent.MOUSE_PRESSED, t, 16, 100, 10, 1, false));
    t.mouseDragged(new BMouseEvent(BMouseEvent.MOUSE_DRAGGED, t, 16, 80, 10, 1, false));
    t.mouseDragged(new BMouseEvent(BMouseEvent.MOUSE_DRAGGED, t, 16, 70, 10, 1, false));
    assertTrue(ws.getScrollPane().getViewport().x < (139 - w/12/2)*12 - 200);
    t.mouseReleased(new BMouseEvent(BMouseEvent.MOUSE_RELEASED, t, 16, 70, 10, 1, false));

    double x = t.getX(), y = t.getY();
    t.mouseMoved(at);
    // With Ctrl held, the drag moves the thumbnail itself; the release is given relative to its
    // new position, and the new place is written to the thumbnail Y option.
    t.mousePressed(new BMouseEvent(BMouseEvent.MOUSE_PRESSED, t, 16 | BInputEvent.CTRL_MASK, 10, 10, 1, false));
    t.mouseDragged(new BMouseEvent(BMouseEvent.MOUSE_DRAGGED, t, 16 | BInputEvent.CTRL_MASK, -30, 40, 1, false));
    t.mouseReleased(new BMouseEvent(BMouseEvent.MOUSE_RELEASED, t, 16 | BInputEvent.CTRL_MASK, x - 30 - t.getX(), y + 40 - t.getY(), 1, false));
    assertEquals(x - 40, t.getX(), 1);
    assertEquals(35, BWsOptions.make().getThumbnailY());

    // Toggling the option off hides the thumbnail, leaving it zero wide.
    ws.commands.showThumbnail.invoke();
    assertFalse(BWsOptions.make().getShowThumbnail());
    assertEquals(0, t.getWidth(), 0);
  }

  @Test public void componentEventsUpdateTheSheet()
  {
    BComponent sensor = s.child("Sensor");
    // A FAULT status on out gives its bar a status background.
    sensor.set(sensor.getProperty("out"), new BStatusNumeric(80, BStatus.make(BStatus.FAULT)), null);
    Sheet.flush();
    assertNotNull(((PropertyBarGlyph)s.bar("Sensor", "out")).statusBg);

    s.plant.add("Pump", new example.WireSheetExample.BDemoPoint(), null);
    s.child("Control").remove(s.child("Control").getLinks()[0].getPropertyInParent(), null);
    // Clearing every flag on Sensor's enabled slot removes its bar from the sheet.
    sensor.setFlags(sensor.getSlot("enabled"), 0, null);
    Sheet.flush();
    assertEquals(5, ws.controller.getAllComponentGlyphs().length);
    assertEquals(1, links(LinkWireGlyph.class).size());
    assertNull(s.bar("Sensor", "enabled"));
  }

  @Test public void exportPrintsSheetTitleAndOffSheetLinks() throws Exception
  {
    BWireSheetToPdf exporter = new BWireSheetToPdf();
    // By default the export prints the title block and off-sheet links but no property values.
    exporter.setInfo("Line A\nLine B");
    String text = pdf(exporter);
    for (String part : new String[] { "slot:/Plant", "Line B", "Sensor", "Reset", "Boiler loop", "L1", "L2", "Source", "/Outside/Weather.out" })
      assertTrue(part, text.contains(part));
    assertFalse(text.contains("Out: 42.0"));

    // Turning values on and the title block and off-sheet links off changes which text appears.
    exporter.setShowPropertyValues(true);
    exporter.setShowTitleBlock(false);
    exporter.setShowOffscreenLinks(false);
    text = pdf(exporter);
    assertTrue(text.contains("Out: 42.0 {alarm}"));
    assertFalse(text.contains("slot:/Plant"));
    assertFalse(text.contains("Source"));
  }

  @Test public void optionsTakeEffectAndAreSavedAndLoaded()
  {
    BWsOptions o = BWsOptions.make();
    // x = 5*12 lies on a grid line at 12-pixel wixels, painted light grey while the grid shows and
    // white without it.
    assertEquals(0xeeeeee, paint().getRGB(5*12, 400) & 0xffffff);
    o.setShowGrid(false);
    assertEquals(0xffffff, paint().getRGB(5*12, 400) & 0xffffff);

    // a link of a selected component is highlighted in the colour of its selection index
    s.click(s.at(s.glyph("Sensor"), 1), 0);
    LinkGlyph wire = links(LinkWireGlyph.class).get(0);
    int[] px = { wire.tiles[0].x + 3, wire.tiles[0].y + 4 };
    assertEquals(0xffcc66, paint().getRGB(px[0], px[1]) & 0xffffff);
    o.setLinkHighlighting(false);
    assertEquals(0xffffff, paint().getRGB(px[0], px[1]) & 0xffffff);

    // A maximum width of 120 caps the grid even after Valve moves to p 300.
    o.setShowStatusColors(false);
    o.setMaxWidth(120);
    o.setThumbnailX(20);
    ws.controller.reload();
    assertNull(((PropertyBarGlyph)s.bar("Control", "out")).statusBg);
    assertEquals(20, ws.getThumbnail().getX(), 0);
    s.child("Valve").set(s.child("Valve").getProperty("wsAnnotation"), BWsAnnotation.make(300, 2, 10, 6), null);
    Sheet.flush();
    assertEquals(120, ws.grid.getWixelWidth());

    // Saving and loading round-trips the changed options.
    o.save();
    BWsOptions loaded = (BWsOptions)BWsOptions.load(BWsOptions.TYPE);
    assertFalse(loaded.getShowGrid());
    assertEquals(120, loaded.getMaxWidth());
    assertEquals(20, loaded.getThumbnailX());
  }

  @Test public void textBlockFollowsItsProperties()
  {
    BWsTextBlock note = (BWsTextBlock)s.child("Note");
    note.set(BWsTextBlock.text, javax.baja.sys.BString.make("One\nTwo\nThree"), null);
    note.setBoolean(BWsTextBlock.selectable, false, null);
    Sheet.flush();
    TextBlockGlyph g = (TextBlockGlyph)s.glyph("Note");
    // Three text lines, and with selectable false a click leaves the block unselected.
    assertEquals(3, g.text.length);
    s.click(s.at(g, 1), 0);
    assertFalse(g.isSelected());
  }

  @Test public void popupsOfComponentsLinksAndBackground()
  {
    s.rightClick(s.at(s.glyph("Control"), 1));
    assertTrue(s.glyph("Control").isSelected());
    // A right-click selects the component, and its popup starts with Pin Slots.
    assertEquals("Pin Slots", s.user.popup.getCommands()[0].getLabel());

    s.rightClick(tile(links(LinkKnobGlyph.class).get(0)));
    // item throws AssertionError when a label is missing, so these bare calls check the popup's
    // contents.
    s.item("Go To Link");
    s.item("Delete Links");

    // a wire has the background popup
    s.rightClick(tile(links(LinkWireGlyph.class).get(0)));
    s.item("Edit Link");

    // Empty space gives the background popup as well.
    s.rightClick(new double[] { 600, 500 });
    s.item("Select All");
    s.item("Zoom Reset");
  }
}
