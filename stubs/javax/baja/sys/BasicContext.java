// Stand-in for the host framework's BasicContext: facets layered over a base context.
package javax.baja.sys;

public class BasicContext
  implements Context
{
  public BasicContext(Context base, BFacets facets)
  {
    this.facets = base == null ? facets : BFacets.make(base.getFacets(), facets);
  }

  public BFacets getFacets() { return facets; }

  private final BFacets facets;
}
