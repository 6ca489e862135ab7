// Stand-in for the host framework's BComplex: a value made of named slots, frozen and dynamic.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BComplex
  extends BValue
{
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return new Property(null, flags, BBoolean.make(def), facets); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return new Property(null, flags, BInteger.make(def), facets); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return new Property(null, flags, BString.make(def), facets); }
  protected static Property newProperty(int flags, BSimple def, BFacets facets) { return new Property(null, flags, def, facets); }

  public Slot[] getSlots()
  {
    List<Slot> a = new ArrayList<>(getType().getFrozenSlots());
    a.addAll(dynamic.values());
    return a.toArray(new Slot[0]);
  }

  public Slot getSlot(String name)
  {
    for (Slot s : getType().getFrozenSlots())
      if (s.getName().equals(name)) return s;
    return dynamic.get(name);
  }

  public Property getProperty(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Property ? (Property)s : null;
  }

  public BValue get(Property p)
  {
    BValue v = values.get(p);
    return v != null ? v : p.getDefaultValue();
  }

  public BValue get(String name)
  {
    Property p = getProperty(name);
    return p == null ? null : get(p);
  }

  /**
   * Stores any value under any property without the type and ownership checks the host framework
   * makes, then reports the change.
   */
  public void set(Property p, BValue v, Context cx)
  {
    values.put(p, v);
    adopt(p, v);
    changed(p, cx);
  }

  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public String getString(Property p) { return ((BString)get(p)).getString(); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

  public BComplex getParent() { return parent; }

  public Property getPropertyInParent() { return propertyInParent; }

  public String getName() { return propertyInParent == null ? null : propertyInParent.getName(); }

  /** Called after a property of this complex changed; a struct passes it on to its parent. */
  protected void changed(Property p, Context cx)
  {
    if (parent != null) parent.changed(propertyInParent, cx);
  }

  /**
   * Reparents a complex even if it already has a parent, unlike the host framework, which refuses
   * a value parented elsewhere.
   */
  void adopt(Property p, BValue v)
  {
    if (v instanceof BComplex)
    {
      ((BComplex)v).parent = this;
      ((BComplex)v).propertyInParent = p;
    }
  }

  Property addDynamic(String name, BValue v)
  {
    Property p = new Property(name, 0, null, null);
    dynamic.put(name, p);
    values.put(p, v);
    adopt(p, v);
    return p;
  }

  BValue removeDynamic(Property p)
  {
    dynamic.remove(p.getName());
    BValue v = values.remove(p);
    if (v instanceof BComplex) ((BComplex)v).parent = null;
    return v;
  }

  boolean isDynamic(Property p) { return dynamic.get(p.getName()) == p; }

  private final Map<String, Slot> dynamic = new LinkedHashMap<>();
  private final Map<Slot, BValue> values = new HashMap<>();
  private BComplex parent;
  private Property propertyInParent;
}
