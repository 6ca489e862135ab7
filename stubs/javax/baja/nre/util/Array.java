// Stand-in for the host framework's Array: a growable list that trims to a typed array.
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.Comparator;

public class Array
{
  public Array(Class componentType) { this.type = componentType; }

  public void add(Object o) { list.add(o); }

  public boolean contains(Object o) { return list.contains(o); }

  public void remove(Object o) { list.remove(o); }

  public Array sort(Comparator c)
  {
    list.sort(c);
    return this;
  }

  /** The elements in an array of the component type. */
  public Object trim()
  {
    return list.toArray((Object[])java.lang.reflect.Array.newInstance(type, list.size()));
  }

  private final Class type;
  private final ArrayList<Object> list = new ArrayList<>();
}
