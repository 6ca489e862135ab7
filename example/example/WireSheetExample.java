// The example host: builds a small component tree and opens a wire sheet on its container in
// the stand-in shell window, or with the arguments "pdf FILE" exports that sheet to FILE.
package example;

import com.tridium.wiresheet.BWireSheetToPdf;

import java.awt.EventQueue;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.baja.pdf.PdfOp;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Topic;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.BWsTextBlock;
import javax.baja.wiresheet.BWireSheet;
import javax.baja.workbench.BWbShell;

public class WireSheetExample
{
  /** A point with a numeric input, a numeric output with a status, a flag, an action and a topic. */
  public static class BDemoPoint
    extends BComponent
  {
    /**
     * Input with precision 1. Summary, like out, enabled and reset; setpoint and alarm are not.
     */
    public static final Property in = newProperty(Flags.SUMMARY, BDouble.make(0), BFacets.make("precision", 1));
    public static final Property out = newProperty(Flags.SUMMARY, new BStatusNumeric(0, BStatus.ok), BFacets.make("precision", 1));
    public static final Property enabled = newProperty(Flags.SUMMARY, true, null);
    public static final Property setpoint = newProperty(0, BDouble.make(21), BFacets.make("precision", 2));
    public static final Action reset = newAction(Flags.SUMMARY, null);
    /**
     * Only Control gets the summary flag on alarm, in makeStation.
     */
    public static final Topic alarm = newTopic(0, null);
  }

  /** The station, whose Plant folder the sheet shows. */
  public static BComponent makeStation()
  {
    // Plant and Outside are siblings, so links between them cross the sheet's edge. Weather to
    // Sensor shows on Plant as a stub, because Sensor's link has a source off the sheet. Valve to
    // Display shows as a knob, because Valve's knob points at a target off the sheet.
    BComponent station = new BComponent();
    BComponent plant = new BComponent();
    BComponent outside = new BComponent();
    station.add("Plant", plant, null);
    station.add("Outside", outside, null);

    // Cells 2, 20 and 38 leave room for boxes at least 10 wide side by side.
    BComponent sensor = point(plant, "Sensor", 2, 2, new BStatusNumeric(18.5, BStatus.ok));
    BComponent control = point(plant, "Control", 20, 3, new BStatusNumeric(42, BStatus.make(BStatus.ALARM)));
    BComponent valve = point(plant, "Valve", 38, 2, new BStatusNumeric(0, BStatus.ok));
    control.setFlags(BDemoPoint.alarm, Flags.SUMMARY, null);
    BComponent weather = point(outside, "Weather", 2, 2, new BStatusNumeric(9, BStatus.ok));
    BComponent display = point(outside, "Display", 20, 2, new BStatusNumeric(0, BStatus.ok));

    link(sensor, "out", control, "in");
    link(control, "out", valve, "in");
    link(weather, "out", sensor, "in");
    link(valve, "out", display, "in");

    // A text block becomes a text block glyph rather than a box. Its annotation is not flagged
    // hidden.
    BWsTextBlock note = new BWsTextBlock();
    note.set(BWsTextBlock.text, BString.make("Boiler loop\nsensor -> control -> valve"), null);
    plant.add("Note", note, null);
    note.add("wsAnnotation", BWsAnnotation.make(2, 12, 16, 4), null);
    return station;
  }

  /**
   * Height 0 is enough because the box's layout sets the height from its rows; width 10 is a
   * minimum. The annotation is hidden so it gets no slot bar.
   */
  static BComponent point(BComponent parent, String name, int p, int q, BStatusNumeric out)
  {
    BDemoPoint c = new BDemoPoint();
    c.set(BDemoPoint.out, out, null);
    parent.add(name, c, null);
    c.setFlags(c.add("wsAnnotation", BWsAnnotation.make(p, q, 10, 0), null), Flags.HIDDEN, null);
    return c;
  }

  static void link(BComponent source, String sourceSlot, BComponent target, String targetSlot)
  {
    // The link is added, unnamed, to the target, and names the source by its handle ord and slot.
    target.add(null, new BLink(source.getHandleOrd(), sourceSlot, targetSlot), null);
  }

  public static void main(String[] args) throws Exception
  {
    BComponent plant = (BComponent)makeStation().get("Plant");
    BWbShell shell = new BWbShell();
    BWireSheet sheet = new BWireSheet();
    shell.setView(sheet);

    // In pdf mode the window is sized and laid out before loading, since loading lays out a grid
    // at least as big as the view.
    if (args.length == 2 && args[0].equals("pdf"))
    {
      shell.setBounds(0, 0, 1000, 700);
      shell.relayout();
      sheet.loadValue(plant, null);
      BWireSheetToPdf exporter = new BWireSheetToPdf();
      // Try-with-resources closes the file before the message and the exit; exiting here keeps the
      // window from opening.
      try (OutputStream out = new FileOutputStream(args[1]))
      {
        exporter.export(new PdfOp(sheet, out, exporter.getPageSize().width, exporter.getPageSize().height));
      }
      System.out.println("Wrote " + args[1]);
      System.exit(0);
    }

    // Loading and opening run on the AWT event thread; the window title is the container's string
    // form.
    EventQueue.invokeLater(() -> {
      sheet.loadValue(plant, null);
      shell.open(plant.toString());
    });
  }
}
