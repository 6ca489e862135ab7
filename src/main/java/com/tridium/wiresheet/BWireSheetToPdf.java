package com.tridium.wiresheet;

import com.tridium.pdf.BPdfFlowPane;
import com.tridium.pdf.BWidgetToPdf;
import com.tridium.pdf.gx.PdfDocument;
import com.tridium.wiresheet.pdf.BPdfWsCanvas;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.baja.gx.BSize;
import javax.baja.gx.Insets;
import javax.baja.nre.util.TextUtil;
import javax.baja.pdf.BPdfExporter;
import javax.baja.pdf.PdfOp;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.wiresheet.BWireSheet;
import javax.baja.workbench.view.BIWbViewExporter;

/**
 * BWireSheetToPdf exports a wire sheet view to a PDF document.
 */
public class BWireSheetToPdf 
  extends BPdfExporter
  implements BIWbViewExporter
{
  /** Slot for the {@code showTitleBlock} property. */
  public static final Property showTitleBlock = newProperty(0, true, null);

  /**
   * Get the {@code showTitleBlock} property.
   * @see #showTitleBlock
   */
  public boolean getShowTitleBlock() { return getBoolean(showTitleBlock); }

  /**
   * Set the {@code showTitleBlock} property.
   * @see #showTitleBlock
   */
  public void setShowTitleBlock(boolean v) { setBoolean(showTitleBlock, v, null); }

  /** Slot for the {@code showPropertyValues} property. */
  public static final Property showPropertyValues = newProperty(0, false, null);

  /**
   * Get the {@code showPropertyValues} property.
   * @see #showPropertyValues
   */
  public boolean getShowPropertyValues() { return getBoolean(showPropertyValues); }

  /**
   * Set the {@code showPropertyValues} property.
   * @see #showPropertyValues
   */
  public void setShowPropertyValues(boolean v) { setBoolean(showPropertyValues, v, null); }

  /** Slot for the {@code showOffscreenLinks} property. */
  public static final Property showOffscreenLinks = newProperty(0, true, null);

  /**
   * Get the {@code showOffscreenLinks} property.
   * @see #showOffscreenLinks
   */
  public boolean getShowOffscreenLinks() { return getBoolean(showOffscreenLinks); }

  /**
   * Set the {@code showOffscreenLinks} property.
   * @see #showOffscreenLinks
   */
  public void setShowOffscreenLinks(boolean v) { setBoolean(showOffscreenLinks, v, null); }

  /** Slot for the {@code info} property. */
  public static final Property info = newProperty(0, "", BFacets.make("multiLine", true));

  /**
   * Get the {@code info} property.
   * @see #info
   */
  public String getInfo() { return getString(info); }

  /**
   * Set the {@code info} property.
   * @see #info
   */
  public void setInfo(String v) { setString(info, v, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  /** Type for this class. */
  public Type getType() { return TYPE; }

  /** Type for this class. */
  public static final Type TYPE = Sys.loadType(BWireSheetToPdf.class);

  /**
   * Default ctor
   */
  public BWireSheetToPdf() {
    // Width 11 and height 8.5, so pages are wider than tall unless changed.
    setPageSize(BSize.make(11, 8.5));
  }

  /**
   * Export the wire sheet to a PDF document.
   */
  public void export(PdfOp op)
    throws Exception
  {
    BWireSheetPane pane = BWireSheetPane.get((BWireSheet) op.get());
    PdfDocument doc = new PdfDocument(
      op.getOutputStream(), 
      op.getWidth(), 
      op.getHeight());
    
    String name = pane.controller.container.getSlotPath().toString();
    // Day, abbreviated month and four-digit year; the month name follows the default locale.
    String date = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    Insets ins = doc.getMargins();
    // Printable area is the page minus margins; an 11 wide page with 0.5 margins leaves 10.
    double w = doc.getPageSize().width  - (ins.left+ins.right);
    double h = doc.getPageSize().height - (ins.top+ins.bottom);

    WsPrinting p = new WsPrinting();
    p.showTitleBox = getShowTitleBlock();
    p.paintValues = getShowPropertyValues();
    p.paintLinks = getShowOffscreenLinks();
    // Fills the link list in p. It runs after the print flags are set and before p goes to the
    // canvas and the table check.
    pane.getCanvas().getRootGlyph().findLinks(p);
    
    BPdfWsCanvas canvas = new BPdfWsCanvas(pane, p, w, h);
    
    // Title lines go in order: slot path, date, then each info line.
    canvas.getTitleBox().addLine(name);
    canvas.getTitleBox().addLine(date);

    String info = getInfo();
    // Empty info adds no lines. Otherwise each newline-separated piece becomes its own title line.
    if(info.length() > 0)
    {
      String[] s = TextUtil.split(info, '\n');
      for(int i=0; i<s.length; ++i)
        canvas.getTitleBox().addLine(s[i]);
    }
    
    BPdfFlowPane pdfPane = new BPdfFlowPane();
    pdfPane.add(null, canvas);
    // The link table follows the canvas only when offscreen links are on and at least one was
    // found.
    if(getShowOffscreenLinks() && !p.getLinks().isEmpty())
      pdfPane.add(null, new BTable(new Model(p.getLinks())));
    // Lays out the pane after both children are added and before rendering.
    pdfPane.setupPane();
    
    BWidgetToPdf render = new BWidgetToPdf();
    render.renderDocument(pdfPane, doc, op);
  }  

////////////////////////////////////////////////////////////////
// Model
////////////////////////////////////////////////////////////////

  private class Model extends TableModel
  {
    public int getColumnCount() { return cols.length; }
    public String getColumnName(int index) { return cols[index]; }
    
    public int getRowCount() { return links.size(); }
    public Object getValueAt(int row, int col) 
    {
      // Each list entry must be a WsPrinting.Link or the cast fails.
      WsPrinting.Link link = (WsPrinting.Link) links.get(row);
      switch(col)
      {
        case 0 : return link.name;
        case 1 : return link.source;
        case 2 : return link.target;
      }
      // Columns outside 0 to 2 show an empty string.
      return "";
    }
  
    private final void initColumns()
    {
      // Column order must match the cases in getValueAt.
      cols = new String[] { 
        "Link",
        "Source",
        "Target"
      };
    }
    
    public Model(ArrayList links) 
    { 
      initColumns();
      this.links = links;
    }
  
    private ArrayList links;
    private String[] cols;
  }  

  
}
