// Stand-in for the host framework's PdfDocument: PDF pages of a size given in inches, measured
// in points, with half-inch margins, written to the stream when done.
package com.tridium.pdf.gx;

import java.io.OutputStream;

import javax.baja.gx.BSize;
import javax.baja.gx.Insets;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument
{
  public PdfDocument(OutputStream out, double width, double height)
  {
    this.out = out;
    this.size = BSize.make(width * 72, height * 72);
  }

  public BSize getPageSize() { return size; }

  public Insets getMargins() { return new Insets(36, 36, 36, 36); }

  public PDDocument getDocument() { return doc; }

  public void close() throws Exception
  {
    doc.save(out);
    doc.close();
  }

  private final OutputStream out;
  private final BSize size;
  private final PDDocument doc = new PDDocument();
}
