// Stand-in for the host framework's WiresheetTheme: fonts and brushes of wire sheet glyphs and
// of the thumbnail.
package com.tridium.ui.theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;

public class WiresheetTheme
{
  public GlyphTheme glyph() { return glyph; }

  public ThumbnailTheme thumbnail() { return thumbnail; }

  public static class GlyphTheme
  {
    public BFont getFont(Object glyph) { return font; }
    public BBrush getOutline(Object glyph) { return BColor.make(0x999999); }
    public BBrush getSelectionForeground(Object glyph) { return BColor.make(0x3366ff); }
    public BBrush getSelectionBackground(Object glyph) { return BColor.white; }

    private final BFont font = BFont.make("10pt SansSerif");
  }

  public static class ThumbnailTheme
  {
    public BBrush getBackground(Object thumbnail) { return BColor.white; }
    public BBrush getForeground(Object thumbnail) { return BColor.make(0xcce0ff); }
    public BBrush getOutline(Object thumbnail) { return BColor.make(0x666666); }
  }

  private final GlyphTheme glyph = new GlyphTheme();
  private final ThumbnailTheme thumbnail = new ThumbnailTheme();
}
