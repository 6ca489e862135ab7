// Stand-in for the host framework's LinkUtil: the display texts of links and knobs, each end
// shown as its component's slot path and slot name.
package com.tridium.util;

import com.tridium.sys.engine.NKnob;

import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;

public final class LinkUtil
{
  public static String toDisplay(BLink link) { return toDisplaySource(link) + " -> " + toDisplayTarget(link); }
  public static String toDisplay(NKnob knob) { return toDisplaySource(knob) + " -> " + toDisplayTarget(knob); }

  public static String toDisplaySource(BLink link) { return end(link.getSourceComponent(), link.getSourceSlotName()); }
  public static String toDisplayTarget(BLink link) { return end(link.getTargetComponent(), link.getTargetSlotName()); }
  public static String toDisplaySource(NKnob knob) { return end(knob.getSourceComponent(), knob.getSourceSlotName()); }
  public static String toDisplayTarget(NKnob knob) { return end((BComponent)knob.getTargetOrd().get(null), knob.getTargetSlotName()); }

  private static String end(BComponent c, String slot)
  {
    return (c == null ? "?" : c.getSlotPath().getBody()) + "." + slot;
  }
}
