// Stand-in for the host framework's Property: a slot that holds a value.
package javax.baja.sys;

public class Property
  extends Slot
{
  Property(String name, int flags, BValue defaultValue, BFacets facets)
  {
    super(flags, facets);
    this.name = name;
    this.defaultValue = defaultValue;
  }

  public BValue getDefaultValue() { return defaultValue; }

  private final BValue defaultValue;
}
