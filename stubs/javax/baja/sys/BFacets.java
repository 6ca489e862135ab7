// Stand-in for the host framework's BFacets: named hints on a slot or a context.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets
{
  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());

  public static BFacets make(String key, Object value)
  {
    return make(new String[] { key }, new Object[] { value });
  }

  public static BFacets make(String[] keys, Object[] values)
  {
    Map<String, Object> map = new LinkedHashMap<>();
    for (int i = 0; i < keys.length; i++) map.put(keys[i], values[i]);
    return new BFacets(map);
  }

  /** The keys of both, those of top winning. */
  public static BFacets make(BFacets base, BFacets top)
  {
    Map<String, Object> map = new LinkedHashMap<>();
    if (base != null) map.putAll(base.map);
    if (top != null) map.putAll(top.map);
    return new BFacets(map);
  }

  private BFacets(Map<String, Object> map) { this.map = map; }

  public Object get(String key) { return map.get(key); }

  private final Map<String, Object> map;
}
