// Stand-in for the host framework's BWsAnnotation: where a component sits on its wire sheet,
// in wixels, encoded as "p,q,w,h".
package javax.baja.util;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;

public final class BWsAnnotation
  extends BSimple
{
  public static BWsAnnotation make(int p, int q, int wixelWidth, int wixelHeight)
  {
    return new BWsAnnotation(p, q, wixelWidth, wixelHeight);
  }

  private BWsAnnotation(int p, int q, int w, int h)
  {
    this.p = p;
    this.q = q;
    this.wixelWidth = w;
    this.wixelHeight = h;
  }

  public String encodeToString() { return p + "," + q + "," + wixelWidth + "," + wixelHeight; }

  public BObject decodeFromString(String s)
  {
    String[] a = s.split(",");
    return make(Integer.parseInt(a[0].trim()), Integer.parseInt(a[1].trim()), Integer.parseInt(a[2].trim()), Integer.parseInt(a[3].trim()));
  }

  public final int p;
  public final int q;
  public final int wixelWidth;
  public final int wixelHeight;
}
