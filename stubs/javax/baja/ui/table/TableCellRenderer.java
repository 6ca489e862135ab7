// Stand-in for the host framework's TableCellRenderer: paints one cell of a table.
package javax.baja.ui.table;

import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;

public class TableCellRenderer
{
  public BTable getTable() { return table; }

  public void paintCell(Graphics g, Cell cell)
  {
    g.setBrush(BColor.black);
    g.drawString(String.valueOf(cell.value), 4, cell.height - 5);
  }

  public static class Cell
  {
    public Object value;
    public double width, height;
    public int row, column;
  }

  BTable table;
}
