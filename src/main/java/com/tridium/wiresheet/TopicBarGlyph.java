/*
 * The slot bar for a topic, adding nothing to SlotBarGlyph.
 */
package com.tridium.wiresheet;

import javax.baja.sys.BComponent;
import javax.baja.sys.Topic;

/**
 * The bar of a topic slot.
 */
public class TopicBarGlyph
  extends SlotBarGlyph
{
  protected TopicBarGlyph(BWireSheetPane pane, ComponentGlyph parent, BComponent component, Topic topic)
  {
    super(pane, parent, component, topic);
  }
}
