// Stand-in for the host framework's BStatusNumeric: a number with its status.
package javax.baja.status;

import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

public final class BStatusNumeric
  extends BSimple
  implements BIStatus
{
  public BStatusNumeric(double value, BStatus status)
  {
    this.value = value;
    this.status = status;
  }

  public BStatus getStatus() { return status; }

  public String toString(Context cx)
  {
    return BDouble.format(value, cx) + (status.isOk() ? "" : " {" + status + "}");
  }

  public String encodeToString() { return value + " " + status; }

  /**
   * Reads only the number and keeps this status, where the host framework also decodes status.
   */
  public BObject decodeFromString(String s) { return new BStatusNumeric(Double.parseDouble(s.trim().split(" ")[0]), status); }

  private final double value;
  private final BStatus status;
}
