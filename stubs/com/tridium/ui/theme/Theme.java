// Stand-in for the host framework's Theme: the look values the widgets and glyphs ask for.
package com.tridium.ui.theme;

public final class Theme
{
  public static WiresheetTheme wiresheet() { return wiresheet; }

  public static ScrollBarTheme scrollBar() { return scrollBar; }

  public static final class ScrollBarTheme
  {
    public double getFixedWidth() { return 14; }
  }

  private static final WiresheetTheme wiresheet = new WiresheetTheme();
  private static final ScrollBarTheme scrollBar = new ScrollBarTheme();
}
