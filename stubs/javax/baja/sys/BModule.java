// Stand-in for the host framework's BModule: a module, named for its lexicon.
package javax.baja.sys;

public final class BModule
{
  public BModule(String name) { this.name = name; }

  public String getModuleName() { return name; }

  private final String name;
}
