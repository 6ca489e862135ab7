// Stand-in for the host framework's Sys: loads types and names their frozen slots.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Sys
{
  /**
   * Each static final Slot field of the class and its superclasses becomes a frozen slot named
   * after its field, in declaration order, superclass slots first.
   */
  public static synchronized Type loadType(Class<?> cls)
  {
    Type t = types.get(cls);
    if (t != null) return t;
    List<Slot> slots = new ArrayList<>();
    if (cls.getSuperclass() != null && BObject.class.isAssignableFrom(cls.getSuperclass()))
      slots.addAll(loadType(cls.getSuperclass()).getFrozenSlots());
    try
    {
      for (Field f : cls.getDeclaredFields())
      {
        if (!Slot.class.isAssignableFrom(f.getType()) || !Modifier.isStatic(f.getModifiers())) continue;
        f.setAccessible(true);
        Slot slot = (Slot)f.get(null);
        if (slot == null) continue;
        slot.name = f.getName();
        slots.add(slot);
      }
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
    t = new Type(cls, slots);
    types.put(cls, t);
    return t;
  }

  private static final Map<Class<?>, Type> types = new HashMap<>();
}
