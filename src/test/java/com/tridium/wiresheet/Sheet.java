package com.tridium.wiresheet;

import example.WireSheetExample;

import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.function.ToIntFunction;

import javax.baja.sys.BComponent;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.wiresheet.BWireSheet;
import javax.baja.workbench.BWbShell;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * The example's Plant folder in a wire sheet in a shell, and a user who drives the
 * canvas with mouse and key events and answers the shell's popups and dialogs.
 */
class Sheet
{
  Sheet()
  {
    BWsOptions o = BWsOptions.make();
    o.setShowGrid(true);
    o.setShowStatusColors(true);
    o.setShowThumbnail(true);
    o.setThumbnailX(-5);
    o.setThumbnailY(5);
    o.setLinkHighlighting(true);
    o.setMaxWidth(600);
    o.setMaxHeight(600);
    view = new BWireSheet();
    station = WireSheetExample.makeStation();
    plant = (BComponent)station.get("Plant");
    shell.setView(view);
    shell.setBounds(0, 0, 1000, 700);
    shell.relayout();
    view.loadValue(plant, null);
    follow();
  }

  /** A hyperlink opens a new view in the shell: follow it. */
  void follow()
  {
    view = (BWireSheet)shell.getActiveView();
    ws = BWireSheetPane.get(view);
  }

  /** Runs each test on the event thread, where the view handles its component events. */
  static TestRule onEventThread()
  {
    return (base, d) -> new Statement()
    {
      public void evaluate() throws Throwable
      {
        Throwable[] thrown = new Throwable[1];
        EventQueue.invokeAndWait(() -> {
          try { base.evaluate(); } catch (Throwable t) { thrown[0] = t; }
        });
        if (thrown[0] != null) throw thrown[0];
      }
    };
  }

  /** Lets the component events queued so far be handled. */
  static void flush()
  {
    SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
    EventQueue.invokeLater(loop::exit);
    loop.enter();
  }

  BComponent child(String name) { return (BComponent)plant.get(name); }

  ComponentGlyph glyph(String name) { return ws.controller.toComponentGlyph(child(name).getHandleOrd()); }

  SlotBarGlyph bar(String name, String slot) { return ((StdComponentGlyph)glyph(name)).getVisibleSlotBar(slot); }

  /** The pixel a cells from the left of the bar, in its middle row. */
  double[] at(Glyph g, double cells)
  {
    int w = ws.grid.wixel;
    return new double[] { g.absX() + cells*w + w/2, g.absY() + w/2 };
  }

  void mouse(int id, double x, double y, int modifiers, int clicks, boolean popup)
  {
    BMouseEvent e = new BMouseEvent(id, ws.getCanvas(), modifiers, x, y, clicks, popup);
    switch (id)
    {
      case BMouseEvent.MOUSE_PRESSED:  ws.getCanvas().mousePressed(e); break;
      case BMouseEvent.MOUSE_RELEASED: ws.getCanvas().mouseReleased(e); break;
      case BMouseEvent.MOUSE_DRAGGED:  ws.getCanvas().mouseDragged(e); break;
      default:                         ws.getCanvas().mouseMoved(e); break;
    }
  }

  void click(double[] p, int modifiers)
  {
    mouse(BMouseEvent.MOUSE_PRESSED, p[0], p[1], modifiers | BMouseEvent.BUTTON1_MASK, 1, false);
    mouse(BMouseEvent.MOUSE_RELEASED, p[0], p[1], modifiers | BMouseEvent.BUTTON1_MASK, 1, false);
  }

  void rightClick(double[] p)
  {
    mouse(BMouseEvent.MOUSE_PRESSED, p[0], p[1], BMouseEvent.BUTTON3_MASK, 1, true);
  }

  /** Hovers over from, presses there and drags to to. */
  void drag(double[] from, double[] to, int modifiers)
  {
    move(from);
    mouse(BMouseEvent.MOUSE_PRESSED, from[0], from[1], modifiers | BMouseEvent.BUTTON1_MASK, 1, false);
    mouse(BMouseEvent.MOUSE_DRAGGED, to[0], to[1], modifiers | BMouseEvent.BUTTON1_MASK, 0, false);
    mouse(BMouseEvent.MOUSE_DRAGGED, to[0], to[1], modifiers | BMouseEvent.BUTTON1_MASK, 0, false);
    mouse(BMouseEvent.MOUSE_RELEASED, to[0], to[1], modifiers | BMouseEvent.BUTTON1_MASK, 1, false);
  }

  void move(double[] p) { mouse(BMouseEvent.MOUSE_MOVED, p[0], p[1], 0, 0, false); }

  void key(int code, int modifiers)
  {
    ws.getCanvas().keyPressed(new BKeyEvent(BKeyEvent.KEY_PRESSED, ws.getCanvas(), modifiers, code));
  }

  /** The popup's command with the label. */
  Command item(String label)
  {
    for (Command c : user.popup.getCommands())
      if (c.getLabel().equals(label)) return c;
    throw new AssertionError(label + " not in the popup");
  }

  /** Answers the shell for the user. */
  static class User
    extends BWbShell
  {
    public void popup(BMenu menu, BWidget owner, double x, double y) { popup = menu; }

    public int dialog(String title, BWidget content, int buttons) { return dialog.applyAsInt(content); }

    public String[] editValues(String title, String[] names, String[] values)
    {
      this.names = names;
      return edits;
    }

    BMenu popup;
    ToIntFunction<BWidget> dialog;
    String[] names, edits;
  }

  final BComponent station;
  final BComponent plant;
  final User user = new User();
  final BWbShell shell = user;
  BWireSheet view;
  BWireSheetPane ws;
}
