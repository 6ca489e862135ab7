// Stand-in for the host framework's SlotPath: a component's names from the root.
package javax.baja.naming;

public class SlotPath
{
  public SlotPath(String path) { this.path = path; }

  public String getBody() { return path; }

  public String toString() { return "slot:" + path; }

  private final String path;
}
