// Stand-in for the host framework's BFont: parsed from "[bold] [italic] <size>pt <name>" and
// measured with AWT font metrics.
package javax.baja.gx;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

public final class BFont
{
  public static final BFont DEFAULT = make("12pt SansSerif");

  public static BFont make(String spec)
  {
    int style = Font.PLAIN;
    double size = 12;
    StringBuilder name = new StringBuilder();
    for (String w : spec.trim().split("\\s+"))
    {
      if (w.equalsIgnoreCase("bold")) style |= Font.BOLD;
      else if (w.equalsIgnoreCase("italic")) style |= Font.ITALIC;
      else if (w.endsWith("pt")) size = Double.parseDouble(w.substring(0, w.length() - 2));
      else name.append(name.length() == 0 ? "" : " ").append(w);
    }
    return new BFont(new Font(name.toString(), style, 1).deriveFont((float)size));
  }

  private BFont(Font font) { this.font = font; }

  public BFont deriveSize(double size) { return new BFont(font.deriveFont((float)size)); }

  public Object decodeFromString(String s) { return make(s); }

  public double getSize() { return font.getSize2D(); }

  public double width(String s) { return font.getStringBounds(s, frc).getWidth(); }

  public double getAscent() { return font.getLineMetrics("Hg", frc).getAscent(); }

  public double getDescent() { return font.getLineMetrics("Hg", frc).getDescent(); }

  public double getHeight() { return font.getLineMetrics("Hg", frc).getHeight(); }

  public Font toAwt() { return font; }

  private final Font font;
  private static final FontRenderContext frc = new FontRenderContext(new AffineTransform(), true, true);
}
