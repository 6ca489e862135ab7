// Stand-in for the host framework's BSimple: an immutable value with a string encoding.
package javax.baja.sys;

public abstract class BSimple
  extends BValue
{
  public abstract String encodeToString();

  public abstract BObject decodeFromString(String s) throws Exception;

  public String toString() { return encodeToString(); }

  public boolean equals(Object o)
  {
    return o != null && o.getClass() == getClass() && ((BSimple)o).encodeToString().equals(encodeToString());
  }

  public int hashCode() { return encodeToString().hashCode(); }
}
