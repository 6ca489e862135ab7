// Stand-in for the host framework's ArrayUtil.
package com.tridium.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayUtil
{
  /** A copy of the array, of the same component type, without the first element equal to o. */
  public static Object[] removeOne(Object[] array, Object o)
  {
    List<Object> a = new ArrayList<>(Arrays.asList(array));
    a.remove(o);
    return a.toArray(Arrays.copyOf(array, 0));
  }
}
