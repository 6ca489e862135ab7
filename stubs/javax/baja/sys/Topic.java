// Stand-in for the host framework's Topic: a slot that fires events.
package javax.baja.sys;

public class Topic
  extends Slot
{
  Topic(int flags, BFacets facets) { super(flags, facets); }
}
