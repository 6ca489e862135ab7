// Stand-in for the host framework's NKnob: the knob a link leaves on its source component.
package com.tridium.sys.engine;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Knob;

public class NKnob
  implements Knob
{
  public NKnob(BLink link, BComponent source)
  {
    synchronized (NKnob.class) { id = nextId++; }
    this.link = link;
    this.source = source;
  }

  public BComponent getSourceComponent() { return source; }
  public BOrd getSourceOrd() { return link.getSourceOrd(); }
  public String getSourceSlotName() { return link.getSourceSlotName(); }
  public BOrd getTargetOrd() { return link.getTargetComponent().getHandleOrd(); }
  public String getTargetSlotName() { return link.getTargetSlotName(); }

  public String toString() { return "Knob " + id + " " + getSourceSlotName() + " -> " + getTargetOrd() + "." + getTargetSlotName(); }

  public final int id;
  private final BLink link;
  private final BComponent source;
  private static int nextId = 1;
}
