// Stand-in for the host framework's BInteger.
package javax.baja.sys;

public final class BInteger
  extends BSimple
{
  public static BInteger make(int i) { return new BInteger(i); }

  private BInteger(int i) { this.i = i; }

  public int getInt() { return i; }

  public String encodeToString() { return String.valueOf(i); }

  public BObject decodeFromString(String s) { return make(Integer.parseInt(s.trim())); }

  private final int i;
}
