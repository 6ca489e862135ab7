// Stand-in for the host framework's BPdfFlowPane: stacks its children top to bottom.
package com.tridium.pdf;

import javax.baja.ui.BWidget;

public class BPdfFlowPane
  extends BWidget
{
  /** Gives each child its preferred size, one below the other. */
  public void setupPane()
  {
    double y = 0;
    for (BWidget kid : getChildWidgets())
    {
      kid.computePreferredSize();
      kid.setBounds(0, y, kid.getPreferredWidth(), kid.getPreferredHeight());
      y += kid.getHeight();
    }
  }
}
