// Stand-in for the host framework's Type: the class of a B object and its frozen slots.
package javax.baja.sys;

import java.util.List;

public final class Type
{
  Type(Class<?> cls, List<Slot> slots)
  {
    this.cls = cls;
    this.slots = slots;
    String pkg = cls.getPackage().getName();
    module = pkg.substring(pkg.lastIndexOf('.') + 1);
  }

  /** The simple class name without its leading B. */
  public String getTypeName()
  {
    String n = cls.getSimpleName();
    return n.startsWith("B") ? n.substring(1) : n;
  }

  public Object getInstance() throws Exception { return cls.getDeclaredConstructor().newInstance(); }

  List<Slot> getFrozenSlots() { return slots; }

  public String toString() { return module + ":" + getTypeName(); }

  private final Class<?> cls;
  private final String module;
  private final List<Slot> slots;

}
