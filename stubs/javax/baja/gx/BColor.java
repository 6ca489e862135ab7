// Stand-in for the host framework's BColor: an ARGB colour, also a solid brush. Parsed from
// "#rrggbb", "#aarrggbb", or "" and "null" for the null colour.
package javax.baja.gx;

import java.awt.Color;

public final class BColor
  extends BBrush
{
  public static final BColor black = make(0x000000);
  public static final BColor white = make(0xffffff);
  public static final BColor gray = make(0x808080);
  public static final BColor NULL = new BColor(0, true);

  public static BColor make(int rgb) { return new BColor(0xff000000 | rgb, false); }

  public static BColor make(String s)
  {
    s = s.trim();
    if (s.isEmpty() || s.equals("null")) return NULL;
    long v = Long.parseLong(s.substring(1), 16);
    return new BColor(s.length() == 9 ? (int)v : 0xff000000 | (int)v, false);
  }

  private BColor(int argb, boolean isNull)
  {
    this.argb = argb;
    this.isNull = isNull;
  }

  public int getAlpha() { return argb >>> 24; }

  public boolean isNull() { return isNull; }

  public BBrush toBrush() { return this; }

  public java.awt.Paint toPaint() { return new Color(argb, true); }

  private final int argb;
  private final boolean isNull;
}
