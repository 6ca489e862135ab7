// Stand-in for the host framework's BObject: the root of every typed object.
package javax.baja.sys;

public class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public boolean isComponent() { return this instanceof BComponent; }

  public BComponent asComponent() { return (BComponent)this; }
}
