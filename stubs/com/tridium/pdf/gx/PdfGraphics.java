// Stand-in for the host framework's PdfGraphics: Graphics that draw onto a PDF page.
package com.tridium.pdf.gx;

import de.rototor.pdfbox.graphics2d.PdfBoxGraphics2D;

import javax.baja.gx.BTransform;
import javax.baja.gx.Graphics;

public class PdfGraphics
  extends Graphics
{
  public PdfGraphics(PdfBoxGraphics2D g) { super(g); }

  /** Records the transform applied last; the caller clears it when done with it. */
  public void transform(BTransform t)
  {
    tx = t;
    super.transform(t);
  }

  public BTransform tx;
}
