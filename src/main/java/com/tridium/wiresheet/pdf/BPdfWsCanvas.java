package com.tridium.wiresheet.pdf;

import com.tridium.pdf.BIPdfWidget;
import com.tridium.pdf.gx.PdfGraphics;
import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.WsPrinting;

import javax.baja.gx.BColor;
import javax.baja.gx.BTransform;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.pdf.PdfOp;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * The BPdfWsCanvas holds the graphics for a discrete section on
 * a WireSheet. It exists within a BWidget that contains a
 * title info box positioned in the lower right hand corner.
 */
public class BPdfWsCanvas extends BWidget implements BIPdfWidget
{
////////////////////////////////////////////////////////////////
// BPdfWsCanvas
////////////////////////////////////////////////////////////////

/**
 * @return the handle for the lowerRightCorner title info box.
 */
public BPdfWsTitleBox getTitleBox()
{
  return titleBox;
}

////////////////////////////////////////////////////////////////
// BWidget
////////////////////////////////////////////////////////////////

/**
 * Preferred size is the page size.
 */
public void computePreferredSize()
{
  // Preferred size is fixed to the page size passed to the constructor, regardless of the sheet's
  // content.
  setPreferredSize(pagew, pageh);
}
/**
 * Lower right corner bounds for titleBox.
 */
public void doLayout(BWidget[] kids)
{
  double w = getWidth();
  double h = getHeight();

  titleBox.computePreferredSize();
  double tbbw = titleBox.getPreferredWidth();
  double tbbh = titleBox.getPreferredHeight();

  // The title box sits flush in the lower right corner. Its preferred size is recomputed first so
  // that lines added since the last layout count.
  titleBox.setBounds(w - tbbw, h - tbbh, tbbw, tbbh);
}
/**
 * Paint and print graphics.
 */
public void paint(Graphics g)
{
  g.push();
  try
  {
    // allow for 1 pixel border
    double w = getWidth()  - (pad + pad + 1);
    double h = getHeight() - (pad + pad + 1);

    // if spanning title box at bottom of page, reduce height
    if (wsp.showTitleBox) h -= titleBox.getPreferredHeight();

    // Sheet drawing starts inside the pad. The clip keeps it off the border and, when shown, the
    // title box strip.
    g.translate(pad, pad);
    g.clip(0, 0, w, h);

    // print with a wixel of 10, scaling down if the sheet does not fit
    RectGeom limit = ws.getCanvas().getRootGlyph().getPrintBounds();
    // Print bounds are in wixels and each wixel prints as 10 units (2 * 5), matching wsp.wixel
    // below. For example, 80 wixels need 800 units.
    double lw = limit.width  * 2 * 5;
    double lh = limit.height * 2 * 5;

    if (lw > w || lh > h)
    {
      // The sheet is scaled uniformly by the tighter ratio and only ever down, never up. For
      // example, w=500, lw=1000, h=700, lh=700 gives 0.5.
      double ratio = Math.min(w/lw, h/lh);
      g.transform(BTransform.makeScale(ratio, ratio));
    }

    wsp.graphics = g;
    wsp.wixel = 10;
    // Glyphs print through wsp, so its graphics and wixel must be set before this call.
    ws.getCanvas().getRootGlyph().print(wsp);
  }
  finally
  {
    ((PdfGraphics)g).tx = null;
    g.pop();
  }

  g.setBrush(BColor.black.toBrush());
  // The border is stroked after pop, in unscaled widget coordinates. The -1 keeps the stroke
  // inside the widget.
  g .strokeRect(0, 0, getWidth()-1, getHeight()-1);

  // paint the title box child
  if (wsp.showTitleBox) super.paint(g);
}
/**
 * No extra pdf content.
 */
public void fromWidget(BWidget widget, PdfOp pdf) {}
/**
  * Nothing to fit.
  */
public BWidget getToFit(double milli) {return null;}

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

private BWireSheetPane ws;
private WsPrinting     wsp;
private BPdfWsTitleBox titleBox;
private double         pagew;
private double         pageh;
private double         pad = 3;

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

public BPdfWsCanvas(BWireSheetPane ws, WsPrinting wsp, double pagew, double pageh)
{
  this.ws = ws;
  this.wsp = wsp;

  this.pagew = pagew;
  this.pageh = pageh;

  titleBox = new BPdfWsTitleBox();
  // As a child, the title box is positioned by doLayout and drawn by super.paint.
  add("titleBox", titleBox);
}

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BPdfWsCanvas.class);

}
