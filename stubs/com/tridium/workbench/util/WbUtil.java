// Stand-in for the host framework's WbUtil.
package com.tridium.workbench.util;

import javax.baja.sys.BLink;
import javax.baja.ui.BWidget;

public final class WbUtil
{
  /**
   * The host warns before deleting links that belong to composites and answers 2 when the user
   * cancels; this stand-in has no composites, so the deletion always goes on (0).
   */
  public static int compositeDeletionWarning(BWidget owner, BLink[] links) { return 0; }
}
