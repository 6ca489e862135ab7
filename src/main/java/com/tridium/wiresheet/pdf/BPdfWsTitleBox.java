/*
 * Sizes and draws a box of text lines meant for the lower right corner of a printed page. Callers
 * fill it with addLine or empty it with removeAllLines, then computePreferredSize measures the
 * lines in the lexicon font, and BPdfWsCanvas reads that size to place the box flush with its own
 * corner. paint draws each line top to bottom, then the top and left edges.
 */
package com.tridium.wiresheet.pdf;

import com.tridium.pdf.BIPdfWidget;

import java.util.ArrayList;

import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.pdf.PdfOp;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;

/**
 * Lower right corner title info box.
 */
public class BPdfWsTitleBox extends BWidget implements BIPdfWidget
{
////////////////////////////////////////////////////////////////
// BPdfWsTitleBox
////////////////////////////////////////////////////////////////

/**
 * Add line using string.
 */
public void addLine(String s)
{
  lines.add(s);
}
/**
 * Clear out current lines.
 */
public void removeAllLines()
{
  lines.clear();
}

////////////////////////////////////////////////////////////////
// BWidget
////////////////////////////////////////////////////////////////

/**
 * Pad all the way around.
 */
public void computePreferredSize()
{
  double w, h;

  // preferred size
  double pw = 0.0;
  double ph = 0.0;

  for (int i=0; i<lines.size(); i++)
  {
    String line = (String) lines.get(i);
    pw = Math.max(pw, font.width(line));
    ph = ph + font.getHeight();
  }

  w = Math.max(75, pw) + (pad + pad);
  h = ph + (pad + pad);

  setPreferredSize(w, h);
}
/**
 * Draw border and lines of text.
 */
public void paint(Graphics g)
{
  double w = getWidth();
  double h = getHeight();

  double x = pad;
  // The first baseline sits one ascent below the top pad, so the tallest glyphs start just inside
  // the padding.
  double y = pad + font.getAscent();

  g.setBrush(BColor.black.toBrush());
  g.setFont(font);

  for (int i = 0; i < lines.size(); i++)
  {
    String line = (String) lines.get(i);
    g.drawString(line, x, y);
    y += font.getHeight();
  }

  // Only the top and left edges are stroked; the canvas border stroke supplies the right and
  // bottom sides, because the box sits flush in its corner.
  g.strokeLine( 0,0,   w-1,0 );
  g.strokeLine( 0,0,   0,h-1 );
}
/**
 * No extra pdf content.
 */
public void fromWidget(BWidget widget, PdfOp pdf) {}
/**
 * There are no child widgets.
 */
public BWidget getToFit(double milli) {return null;}

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

private BFont font;
private double pad;
/**
 * Raw list holding only Strings, which paint and computePreferredSize cast back.
 */
private ArrayList lines;

////////////////////////////////////////////////////////////////
// Statics
////////////////////////////////////////////////////////////////

static Lexicon lex = Lexicon.make("wiresheet");

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

public BPdfWsTitleBox()
{
  // The font spec is text from the wiresheet lexicon, so the font is set there rather than in
  // code.
  font = BFont.make(lex.getText("ws.pdf.titleBox.font"));
  pad = 3;
  lines = new ArrayList();
}

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BPdfWsTitleBox.class);

}
