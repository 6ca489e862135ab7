// Stand-in for the host framework's Action: a slot that can be invoked.
package javax.baja.sys;

public class Action
  extends Slot
{
  Action(int flags, BFacets facets) { super(flags, facets); }
}
