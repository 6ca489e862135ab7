// Stand-in for the host framework's BOrd: "|"-joined queries resolved to a component. Handle
// queries (h:3) look the handle up, slot queries (slot:/a/b, slot:a) walk names from the root or
// from the base, and view queries (view:type?a=b;c=d) are left to the shell.
package javax.baja.naming;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;

public final class BOrd
  extends BSimple
{
  public static BOrd make(String s) { return new BOrd(s); }

  private BOrd(String s) { this.s = s; }

  public OrdQuery[] parse()
  {
    List<OrdQuery> a = new ArrayList<>();
    for (String part : s.split("\\|"))
    {
      int colon = part.indexOf(':');
      if (colon > 0) a.add(new OrdQuery(part.substring(0, colon), part.substring(colon + 1)));
    }
    return a.toArray(new OrdQuery[0]);
  }

  public BObject get(BObject base)
  {
    BObject obj = base;
    for (OrdQuery q : parse())
    {
      String body = q.getBody();
      if (q.getScheme().equals("h"))
        obj = BComponent.getByHandle(body);
      else if (q.getScheme().equals("slot"))
      {
        if (body.startsWith("/")) obj = ((BComponent)obj).getRoot();
        for (String name : body.split("/"))
          if (!name.isEmpty()) obj = obj == null ? null : ((BComplex)obj).get(name);
      }
      if (obj == null) throw new IllegalStateException("Unresolved ord: " + s);
    }
    return obj;
  }

  public String encodeToString() { return s; }

  public BObject decodeFromString(String s) { return make(s); }

  private final String s;
}
