// Stand-in for the host framework's SortUtil.
package javax.baja.nre.util;

public final class SortUtil
{
  public static int compare(String a, String b) { return a.compareToIgnoreCase(b); }
}
