// Stand-in for the host framework's BComponent: a node of the component tree with a handle,
// dynamic slots, flags, links and knobs, and events for the views that subscribe to it.
package javax.baja.sys;

import com.tridium.sys.engine.NKnob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;

public class BComponent
  extends BComplex
{
  protected static Action newAction(int flags, BFacets facets) { return new Action(flags, facets); }
  protected static Topic newTopic(int flags, BFacets facets) { return new Topic(flags, facets); }

  /**
   * Every component gets a handle from one static counter when it is constructed, while the host
   * framework gives a handle only when the component is mounted in a component space.
   */
  public BComponent()
  {
    synchronized (handles)
    {
      handle = Integer.toHexString(nextHandle++);
      handles.put(handle, this);
    }
  }

////////////////////////////////////////////////////////////////
// Naming
////////////////////////////////////////////////////////////////

  public Object getHandle() { return handle; }

  public BOrd getHandleOrd() { return BOrd.make("h:" + handle); }

  public static BComponent getByHandle(String handle)
  {
    synchronized (handles) { return handles.get(handle); }
  }

  public SlotPath getSlotPath()
  {
    StringBuilder s = new StringBuilder();
    for (BComplex c = this; c.getParent() != null; c = c.getParent())
      s.insert(0, "/" + c.getName());
    return new SlotPath(s.length() == 0 ? "/" : s.toString());
  }

  public BOrd getNavOrd() { return BOrd.make(getSlotPath().toString()); }

  public String toString() { return getSlotPath().toString(); }

  /** The topmost component of the tree this one is in. */
  public BComponent getRoot()
  {
    BComponent c = this;
    while (c.getParent() instanceof BComponent) c = (BComponent)c.getParent();
    return c;
  }

  /** The slot name with words split at capitals, each word capitalized. */
  public String getDisplayName(Slot slot, Context cx)
  {
    String n = slot.getName();
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < n.length(); i++)
    {
      char c = n.charAt(i);
      if (i == 0) c = Character.toUpperCase(c);
      else if (Character.isUpperCase(c)) s.append(' ');
      s.append(c);
    }
    return s.toString();
  }

  public BFacets getSlotFacets(Slot slot) { return slot.getFacets(); }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  /** Adds a dynamic property; a null name becomes the value's type name, numbered if taken. */
  public Property add(String name, BValue value, Context cx)
  {
    if (name == null)
    {
      String base = value.getType().getTypeName();
      base = Character.toLowerCase(base.charAt(0)) + base.substring(1);
      name = base;
      for (int i = 1; getSlot(name) != null; i++) name = base + i;
    }
    if (getSlot(name) != null) throw new IllegalArgumentException("Duplicate slot: " + name);
    Property p = addDynamic(name, value);
    if (value instanceof BLink) ((BLink)value).activate();
    fire(BComponentEvent.PROPERTY_ADDED, p, value);
    return p;
  }

  public void remove(Property p, Context cx)
  {
    if (!isDynamic(p)) throw new IllegalArgumentException("Not a dynamic slot: " + p);
    BValue v = get(p);
    if (v instanceof BLink) ((BLink)v).deactivate();
    removeDynamic(p);
    fire(BComponentEvent.PROPERTY_REMOVED, p, v);
  }

  /**
   * Events fire from this hook in this stub, so an override that skips super silences subscribers;
   * in the host framework the hook is only a callback.
   */
  protected void changed(Property p, Context cx)
  {
    fire(BComponentEvent.PROPERTY_CHANGED, p, get(p));
  }

  public int getFlags(Slot slot)
  {
    Integer f = flags.get(slot);
    return f != null ? f : slot.getDefaultFlags();
  }

  public void setFlags(Slot slot, int f, Context cx)
  {
    flags.put(slot, f);
    fire(BComponentEvent.FLAGS_CHANGED, slot, null);
  }

  public BComponent[] getChildComponents()
  {
    List<BComponent> a = new ArrayList<>();
    for (Slot s : getSlots())
      if (s instanceof Property && get((Property)s) instanceof BComponent) a.add((BComponent)get((Property)s));
    return a.toArray(new BComponent[0]);
  }

  /** In the host a lease loads a remote component for a while; here every component is local. */
  public void lease() {}

  public boolean isPendingMove() { return pendingMove; }

  /** Marked by a cut until the component is pasted. */
  public void setPendingMove(boolean pendingMove) { this.pendingMove = pendingMove; }

////////////////////////////////////////////////////////////////
// Links
////////////////////////////////////////////////////////////////

  public BLink[] getLinks()
  {
    List<BLink> a = new ArrayList<>();
    for (Slot s : getSlots())
      if (s instanceof Property && get((Property)s) instanceof BLink) a.add((BLink)get((Property)s));
    return a.toArray(new BLink[0]);
  }

  public Knob[] getKnobs() { return knobs.toArray(new Knob[0]); }

  void addKnob(NKnob knob)
  {
    knobs.add(knob);
    fire(BComponentEvent.KNOB_ADDED, null, knob);
  }

  void removeKnob(NKnob knob)
  {
    knobs.remove(knob);
    fire(BComponentEvent.KNOB_REMOVED, null, knob);
  }

////////////////////////////////////////////////////////////////
// Events
////////////////////////////////////////////////////////////////

  /** A subscriber hears of changes to this component and to its direct children. */
  public void subscribe(Consumer<BComponentEvent> s) { subscribers.add(s); }

  public void unsubscribe(Consumer<BComponentEvent> s) { subscribers.remove(s); }

  private void fire(int id, Slot slot, Object value)
  {
    BComponentEvent e = new BComponentEvent(id, this, slot, value);
    List<Consumer<BComponentEvent>> to = new ArrayList<>(subscribers);
    if (getParent() instanceof BComponent) to.addAll(((BComponent)getParent()).subscribers);
    for (Consumer<BComponentEvent> s : to) s.accept(e);
  }

  private final String handle;
  private final Map<Slot, Integer> flags = new HashMap<>();
  private final List<NKnob> knobs = new ArrayList<>();
  private final List<Consumer<BComponentEvent>> subscribers = new ArrayList<>();
  private boolean pendingMove;

  private static final Map<String, BComponent> handles = new HashMap<>();
  private static int nextHandle = 1;
}
