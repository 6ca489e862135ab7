// Stand-in for the host framework's BPdfExporter: exports a value to PDF pages of its page size
// (in inches).
package javax.baja.pdf;

import javax.baja.gx.BSize;
import javax.baja.sys.BComplex;

public abstract class BPdfExporter
  extends BComplex
{
  public abstract void export(PdfOp op) throws Exception;

  public BSize getPageSize() { return pageSize; }

  public void setPageSize(BSize size) { pageSize = size; }

  private BSize pageSize = BSize.make(8.5, 11);
}
