// Stand-in for the host framework's BString.
package javax.baja.sys;

public final class BString
  extends BSimple
{
  public static BString make(String s) { return new BString(s); }

  private BString(String s) { this.s = s; }

  public String getString() { return s; }

  public String encodeToString() { return s; }

  public BObject decodeFromString(String s) { return make(s); }

  private final String s;
}
