// Stand-in for the host framework's slot flags.
package javax.baja.sys;

public final class Flags
{
  public static final int HIDDEN  = 0x01;
  public static final int SUMMARY = 0x02;

  public static boolean isSummary(BComponent c, Slot slot) { return (c.getFlags(slot) & SUMMARY) != 0; }

  public static boolean isHidden(BComponent c, Slot slot) { return (c.getFlags(slot) & HIDDEN) != 0; }
}
