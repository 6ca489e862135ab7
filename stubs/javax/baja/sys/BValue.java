// Stand-in for the host framework's BValue: a value that a property holds.
package javax.baja.sys;

public abstract class BValue
  extends BObject
{
  /** Text of the value formatted with the facets of the context. */
  public String toString(Context cx) { return toString(); }
}
