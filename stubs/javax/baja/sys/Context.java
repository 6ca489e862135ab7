// Stand-in for the host framework's Context: carries facets to formatting and loading.
package javax.baja.sys;

public interface Context
{
  BFacets getFacets();
}
