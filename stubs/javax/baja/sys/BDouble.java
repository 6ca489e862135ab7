// Stand-in for the host framework's BDouble: printed with the "precision" and "units" facets.
package javax.baja.sys;

public final class BDouble
  extends BSimple
{
  public static BDouble make(double d) { return new BDouble(d); }

  private BDouble(double d) { this.d = d; }

  public String toString(Context cx) { return format(d, cx); }

  /** Formats a number with the precision (default 1) and units facets of the context. */
  public static String format(double d, Context cx)
  {
    BFacets f = cx == null ? null : cx.getFacets();
    Object precision = f == null ? null : f.get("precision");
    Object units = f == null ? null : f.get("units");
    String s = String.format("%." + (precision == null ? 1 : (Integer)precision) + "f", d);
    return units == null ? s : s + " " + units;
  }

  public String encodeToString() { return String.valueOf(d); }

  public BObject decodeFromString(String s) { return make(Double.parseDouble(s.trim())); }

  private final double d;
}
