/*
 * Draws a wiresheet text block component as a glyph. mapConfig copies the block's text, border,
 * colors and font into fields, once in the constructor and again on every property change, and
 * paint and print draw only from those fields. On screen the font shrinks with the grid's wixel
 * size, and the lines are centered vertically with a 5-pixel left inset. Only selectable blocks
 * call the superclass fillGrid.
 */
package com.tridium.wiresheet;

import com.tridium.ui.PaintUtil;
import com.tridium.ui.theme.Theme;
import com.tridium.ui.theme.WiresheetTheme;

import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComponent;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.BWsTextBlock;

/**
 * TextBlockGlyph is the framework implementation of a glyph for a wiresheet
 * text block.
 */
public class TextBlockGlyph
    extends ComponentGlyph
{

  ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////

  public boolean isSelectable()
  {
    // The cast assumes the component is a BWsTextBlock; any other component type throws
    // ClassCastException.
    return ((BWsTextBlock)component).getSelectable();
  }

  protected void fillGrid()
  {
    if (isSelectable())
      super.fillGrid();
  }
  
  ////////////////////////////////////////////////////////////////
  // Layout
  ////////////////////////////////////////////////////////////////
  
  protected void doLayout(Glyph[] kids)
  {
    // The child glyphs are ignored, and the bounds come straight from the stored position and size
    // in wixels.
    setWixelBounds(p, q, ww, wh);
  }

  ////////////////////////////////////////////////////////////////
  // Paint
  ////////////////////////////////////////////////////////////////

  public void paint(Graphics g)
  {
    // All three conditions must hold: a fully transparent background, no non-blank line and no
    // border. Such a block would otherwise draw nothing, so a hatched outline keeps it visible.
    if (bg.getAlpha() == 0 && !hasText && !border)
    {
      g.setBrush(WsConst.hatchFg);
      g.strokeRect(0, 0, pw-1, ph-1);
      PaintUtil.fillHatched(g, 0, 0, pw, ph);
    }
    else
    {
      // background and border
      g.setBrush(bg);
      g.fillRect(0, 0, pw, ph);
      g.setBrush(fg);
      if (border) g.strokeRect(0, 0, pw-1, ph-1);
      
      // scale the font size with the grid's wixel size
      double s = font.getSize();
      // This reduces to s*wixel/12. For example, size 12 at wixel 6 gives 12 - 12*0.5 = 6, and at
      // wixel 12 the size is unchanged.
      s -= s*((12.0-ws.grid.wixel)/12.0);
      BFont f = WsController.getFont(font, (int)s);
      
      g.setFont(f);

      // center the lines vertically, left aligned with a small inset
      double h = f.getHeight();
      double x = 5;
      // Gives the baseline of the first line. With ph 50, h 10 and two lines, the top offset is
      // (50-20)/2 = 15. Text taller than the glyph clamps the offset to 0, so it runs off the
      // bottom instead of the top.
      double y = Math.max(0.0, (ph-h*text.length)/2) + h - f.getDescent();
      for (int i=0; i<text.length; i++, y+=h)
        g.drawString(text[i], x, y);
    }
  }

  public void paintSelection(Graphics g)
  {
    double w = pw;
    double h = ph;
      
    WiresheetTheme theme = Theme.wiresheet();
    g.setBrush(theme.glyph().getSelectionForeground(this));
    // The outline sits one pixel outside the bounds. Each corner handle is a 5x5 fill in the
    // foreground, then a 6x6 stroke in the background color.
    g.strokeRect(-1, -1, w+1, h+1);
    g.fillRect(-3, -3, 5, 5);
    g.fillRect(w-2, -3, 5, 5);
    g.fillRect(-3, h-2, 5, 5);
    g.fillRect(w-2, h-2, 5, 5);
    g.setBrush(theme.glyph().getSelectionBackground(this));
    g.strokeRect(-4, -4, 6, 6);
    g.strokeRect(w-3, -4, 6, 6);
    g.strokeRect(-4, h-3, 6, 6);
    g.strokeRect(w-3, h-3, 6, 6);
  }
  
  public ResizeZone getResizeAt(double rx, double ry)
  {
	  return ResizeZone.make(this, rx, ry);
  }

  public void print(WsPrinting printing)
  {
    Graphics g = printing.graphics;
    // Print size is computed from the wixel dimensions and the printer's wixel scale, not from the
    // screen's pw and ph.
    double w = ww*printing.wixel;
    double h = wh*printing.wixel;
    // The pop in finally also undoes the clip when the method returns early for a block without
    // text.
    printing.graphics.push();
    try
    {
      printing.graphics.clip(0, 0, w-1, h-1);
      if (border)
        g.strokeRect(0, 0, w-1, h-1);
      if (!hasText)
        return;
      double th = font.getHeight();
      double x = 5;
      double y = Math.max(0.0, (h-th*text.length)/2) + th - font.getDescent();
      for (int i=0; i<text.length; i++, y+=th)
      {
        // A null foreground prints black, and printing uses the stored font unscaled.
        g.setBrush(fg.isNull() ? BColor.black : fg);
        g.setFont(font);
        g.drawString(text[i], x, y-th+font.getAscent());
      }
    }
    finally
    {
      printing.graphics.pop();
    }
  }
  
  ////////////////////////////////////////////////////////////////
  // Changed
  ////////////////////////////////////////////////////////////////
  
  public void changed(String propertyName)
  {
    super.changed(propertyName);
    // Every property change re-reads all config, whichever property changed.
    mapConfig();
    repaint();
  }
  
  private final void mapConfig()
  {
    // An exception here leaves the fields assigned after the failing step unchanged, at first the
    // defaults they are declared with.
    try
    {
      BWsTextBlock wb = (BWsTextBlock)component;
      text = TextUtil.splitAndTrim(wb.getText(), '\n');

      hasText = false;
      // hasText is true only when at least one trimmed line is non-empty.
      for (int i=0; i<text.length; i++)
      {
        if (text[i].length() > 0)
        {
          hasText = true;
          break;
        }
      }
      
      border = wb.getBorder();
      fg = BColor.make(wb.getForeground());
      bg = BColor.make(wb.getBackground());
      font = (BFont)BFont.DEFAULT.decodeFromString(wb.getFont());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public BWsAnnotation toAnnotation()
  {
    return BWsAnnotation.make(p, q, ww, wh);
  }
  
  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////

  public TextBlockGlyph(BWireSheetPane ws, BComponent component, BWsAnnotation annotation)
  {
    super(ws, component, annotation);
    // map text config
    mapConfig();
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////
  
  String[] text;
  BColor fg = BColor.black;
  BColor bg = BColor.NULL;
  BFont font = BFont.DEFAULT;
  boolean border;
  boolean hasText;
  
}
