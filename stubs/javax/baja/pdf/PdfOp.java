// Stand-in for the host framework's PdfOp: one export of a value to a PDF stream, its page
// width and height in inches.
package javax.baja.pdf;

import java.io.OutputStream;

public class PdfOp
{
  public PdfOp(Object value, OutputStream out, double width, double height)
  {
    this.value = value;
    this.out = out;
    this.width = width;
    this.height = height;
  }

  public Object get() { return value; }
  public OutputStream getOutputStream() { return out; }
  public double getWidth() { return width; }
  public double getHeight() { return height; }

  private final Object value;
  private final OutputStream out;
  private final double width, height;
}
