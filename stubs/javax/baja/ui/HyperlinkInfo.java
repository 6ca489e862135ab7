// Stand-in for the host framework's HyperlinkInfo: where a hyperlink goes.
package javax.baja.ui;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BInputEvent;

public class HyperlinkInfo
{
  public HyperlinkInfo(BOrd ord, BInputEvent event) { this.ord = ord; }

  public BOrd getOrd() { return ord; }

  private final BOrd ord;
}
