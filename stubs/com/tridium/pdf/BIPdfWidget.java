// Stand-in for the host framework's BIPdfWidget: a widget made for PDF pages.
package com.tridium.pdf;

import javax.baja.pdf.PdfOp;
import javax.baja.ui.BWidget;

public interface BIPdfWidget
{
  void fromWidget(BWidget widget, PdfOp pdf);

  BWidget getToFit(double milli);
}
