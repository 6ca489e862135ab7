// Stand-in for the host framework's BComponentEvent: a change in a component.
package javax.baja.sys;

public class BComponentEvent
{
  public static final int PROPERTY_CHANGED = 0;
  public static final int PROPERTY_ADDED   = 1;
  public static final int PROPERTY_REMOVED = 2;
  public static final int FLAGS_CHANGED    = 3;
  public static final int KNOB_ADDED       = 4;
  public static final int KNOB_REMOVED     = 5;

  public BComponentEvent(int id, BComponent source, Slot slot, Object value)
  {
    this.id = id;
    this.source = source;
    this.slot = slot;
    this.value = value;
  }

  public int getId() { return id; }

  public BComponent getSourceComponent() { return source; }

  public Slot getSlot() { return slot; }

  /** The value changed, added or removed, or the knob added or removed. */
  public Object getValue() { return value; }

  private final int id;
  private final BComponent source;
  private final Slot slot;
  private final Object value;
}
