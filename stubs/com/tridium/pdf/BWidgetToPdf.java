// Stand-in for the host framework's BWidgetToPdf: paints the children of a laid out pane onto
// PDF pages, as many to a page as fit between the margins, through pdfbox.
package com.tridium.pdf;

import com.tridium.pdf.gx.PdfDocument;
import com.tridium.pdf.gx.PdfGraphics;

import de.rototor.pdfbox.graphics2d.PdfBoxGraphics2D;
import de.rototor.pdfbox.graphics2d.PdfBoxGraphics2DFontTextDrawerDefaultFonts;

import javax.baja.gx.Insets;
import javax.baja.pdf.PdfOp;
import javax.baja.ui.BWidget;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

public class BWidgetToPdf
{
  // pdfbox warns each time it measures a standard font with a stand-in for it
  private static final java.util.logging.Logger pdfbox = java.util.logging.Logger.getLogger("org.apache.pdfbox");
  static { pdfbox.setLevel(java.util.logging.Level.SEVERE); }

  public void renderDocument(BWidget pane, PdfDocument doc, PdfOp op) throws Exception
  {
    Insets m = doc.getMargins();
    double pw = doc.getPageSize().width, ph = doc.getPageSize().height;
    double w = pw - m.left - m.right, h = ph - m.top - m.bottom;
    PdfBoxGraphics2D g2 = null;
    PdfGraphics g = null;
    double y = 0;
    for (BWidget kid : pane.getChildWidgets())
    {
      double kh = Math.min(kid.getHeight(), h);
      kid.setBounds(0, 0, w, kh);
      kid.relayout();
      if (g2 == null || y + kh > h)
      {
        page(doc, g2);
        g2 = new PdfBoxGraphics2D(doc.getDocument(), (float)pw, (float)ph);
        g2.setFontTextDrawer(new PdfBoxGraphics2DFontTextDrawerDefaultFonts());
        g = new PdfGraphics(g2);
        y = 0;
      }
      g.push();
      g.translate(m.left, m.top + y);
      g.clip(0, 0, w, kh);
      kid.paint(g);
      g.pop();
      y += kh;
    }
    page(doc, g2);
    doc.close();
  }

  private static void page(PdfDocument doc, PdfBoxGraphics2D g2) throws Exception
  {
    if (g2 == null) return;
    g2.dispose();
    PDPage page = new PDPage(new PDRectangle((float)doc.getPageSize().width, (float)doc.getPageSize().height));
    doc.getDocument().addPage(page);
    try (PDPageContentStream cs = new PDPageContentStream(doc.getDocument(), page))
    {
      cs.drawForm(g2.getXFormObject());
    }
  }
}
