// Stand-in for the host framework's BStatus: status bits with the colours that show them.
package javax.baja.status;

import javax.baja.gx.BColor;
import javax.baja.sys.Context;

/**
 * Keeps only five status bits, while the host framework's status also has stale, null and
 * unacknowledged-alarm bits.
 */
public final class BStatus
{
  public static final int DISABLED = 0x01;
  public static final int FAULT    = 0x02;
  public static final int DOWN     = 0x04;
  public static final int ALARM    = 0x08;
  public static final int OVERRIDDEN = 0x10;

  public static final BStatus ok = new BStatus(0);

  public static BStatus make(int bits) { return new BStatus(bits); }

  private BStatus(int bits) { this.bits = bits; }

  public boolean isOk() { return bits == 0; }

  /** The colour of the most serious bit set, or null when the status is ok. */
  public BColor getBackgroundColor(Context cx)
  {
    for (int i = 0; i < BITS.length; i++)
      if ((bits & BITS[i]) != 0) return BG[i];
    return null;
  }

  public BColor getForegroundColor(Context cx)
  {
    return bits == 0 ? null : ((bits & (FAULT | ALARM)) != 0 ? BColor.white : BColor.black);
  }

  public String toString()
  {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < BITS.length; i++)
      if ((bits & BITS[i]) != 0) s.append(s.length() == 0 ? "" : ",").append(NAMES[i]);
    return s.length() == 0 ? "ok" : s.toString();
  }

  private final int bits;
  private static final int[] BITS = { DISABLED, FAULT, DOWN, ALARM, OVERRIDDEN };
  private static final String[] NAMES = { "disabled", "fault", "down", "alarm", "overridden" };
  private static final BColor[] BG = { BColor.make(0xccaa55), BColor.make(0xaa6600), BColor.make(0xcccc00), BColor.make(0xcc0000), BColor.make(0xcc66ff) };
}
