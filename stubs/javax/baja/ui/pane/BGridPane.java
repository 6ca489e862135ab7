// Stand-in for the host framework's BGridPane: lays its children out row by row in columns.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;

public class BGridPane
  extends BWidget
{
  public BGridPane(int columns) { this.columns = columns; }

  public void setHalign(BHalign halign) { this.halign = halign; }

  public void computePreferredSize()
  {
    double[] size = measure();
    setPreferredSize(size[0], size[1]);
  }

  public void doLayout(BWidget[] kids)
  {
    double[] size = measure();
    double x = 0, y = 0, rowHeight = 0;
    for (int i = 0; i < kids.length; i++)
    {
      int col = i % columns;
      if (col == 0) { x = 0; y += rowHeight; rowHeight = 0; }
      double w = kids[i].getPreferredWidth(), h = kids[i].getPreferredHeight();
      double cw = size[2 + col];
      kids[i].setBounds(halign == BHalign.left ? x : x + (cw - w) / 2, y, w, h);
      x += cw;
      rowHeight = Math.max(rowHeight, h);
    }
  }

  /** Width and height, then the width of each column. */
  private double[] measure()
  {
    BWidget[] kids = getChildWidgets();
    double[] size = new double[2 + columns];
    double rowHeight = 0;
    for (int i = 0; i < kids.length; i++)
    {
      kids[i].computePreferredSize();
      int col = i % columns;
      size[2 + col] = Math.max(size[2 + col], kids[i].getPreferredWidth());
      rowHeight = Math.max(rowHeight, kids[i].getPreferredHeight());
      if (col == columns - 1 || i == kids.length - 1) { size[1] += rowHeight; rowHeight = 0; }
    }
    for (int c = 0; c < columns; c++) size[0] += size[2 + c];
    return size;
  }

  private final int columns;
  private BHalign halign = BHalign.center;
}
