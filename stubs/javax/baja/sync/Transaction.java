// Stand-in for the host framework's Transaction: groups changes under one context. Changes in
// this stand-in apply at once, so the context only marks them as belonging together.
package javax.baja.sync;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;

public final class Transaction
  implements Context
{
  public static Context start(BComponent base, Context cx)
  {
    return new Transaction(base);
  }

  public static void end(BComponent base, Context cx)
  {
    if (((Transaction)cx).base != base) throw new IllegalStateException("Transaction ended on another component");
  }

  private Transaction(BComponent base) { this.base = base; }

  public BFacets getFacets() { return BFacets.NULL; }

  private final BComponent base;
}
