// Stand-in for the host framework's BTable: a header of column names over rows of cells that
// its renderer paints; presses in cells go to its controller.
package javax.baja.ui.table;

import java.util.HashSet;
import java.util.Set;

import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;

public class BTable
  extends BWidget
{
  public BTable(TableModel model)
  {
    this.model = model;
    setController(new TableController());
    setCellRenderer(new TableCellRenderer());
  }

  /** The options button sits at the right end of the header. */
  public void setOptionsButtonVisible(boolean v) { optionsButton = v; }

  public void setMultipleSelection(boolean v) { multiple = v; }

  public void setController(TableController c)
  {
    controller = c;
    c.table = this;
  }

  public void setCellRenderer(TableCellRenderer r)
  {
    renderer = r;
    r.table = this;
  }

  public boolean isSelected(int row) { return selected.contains(row); }

  void select(int row, boolean toggle)
  {
    if (!(multiple && toggle)) selected.clear();
    if (!selected.remove(row)) selected.add(row);
    repaint();
  }

  public void computePreferredSize()
  {
    double w = 0;
    for (int c = 0; c < model.getColumnCount(); c++)
    {
      double cw = FONT.width(model.getColumnName(c));
      for (int r = 0; r < model.getRowCount(); r++) cw = Math.max(cw, FONT.width(String.valueOf(model.getValueAt(r, c))));
      w += cw + 12;
    }
    setPreferredSize(w, (model.getRowCount() + 1) * ROW);
  }

  public void paint(Graphics g)
  {
    int cols = model.getColumnCount();
    double cw = getWidth() / cols;
    g.setFont(FONT);
    g.setBrush(BColor.make(0xdddddd));
    g.fillRect(0, 0, getWidth(), ROW);
    g.setBrush(BColor.black);
    for (int c = 0; c < cols; c++) g.drawString(model.getColumnName(c), c * cw + 4, ROW - 5);
    if (optionsButton) g.strokeRect(getWidth() - ROW + 4, 4, ROW - 9, ROW - 9);
    TableCellRenderer.Cell cell = new TableCellRenderer.Cell();
    cell.width = cw;
    cell.height = ROW;
    for (int r = 0; r < model.getRowCount(); r++)
    {
      if (isSelected(r))
      {
        g.setBrush(BColor.make(0xcce0ff));
        g.fillRect(0, (r + 1) * ROW, getWidth(), ROW);
      }
      for (int c = 0; c < cols; c++)
      {
        cell.value = model.getValueAt(r, c);
        cell.row = r;
        cell.column = c;
        g.push();
        g.translate(c * cw, (r + 1) * ROW);
        g.clip(0, 0, cw, ROW);
        renderer.paintCell(g, cell);
        g.pop();
      }
      g.setBrush(BColor.make(0xcccccc));
      g.strokeLine(0, (r + 2) * ROW, getWidth(), (r + 2) * ROW);
    }
  }

  public void mousePressed(BMouseEvent e)
  {
    int row = (int)(e.getY() / ROW) - 1;
    int col = (int)(e.getX() / (getWidth() / model.getColumnCount()));
    if (row >= 0 && row < model.getRowCount()) controller.cellPressed(e, row, col);
  }

  private static final double ROW = 20;
  private static final BFont FONT = BFont.make("10pt SansSerif");
  private final TableModel model;
  private TableController controller;
  private TableCellRenderer renderer;
  private boolean optionsButton = true, multiple = true;
  private final Set<Integer> selected = new HashSet<>();
}
