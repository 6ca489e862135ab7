// Stand-in for the host framework's TableController: handles presses in a table's cells; a
// press selects the row, or toggles it with ctrl in a multiple-selection table.
package javax.baja.ui.table;

import javax.baja.ui.event.BMouseEvent;

public class TableController
{
  public BTable getTable() { return table; }

  protected void cellPressed(BMouseEvent e, int row, int col)
  {
    table.select(row, e.isControlDown());
  }

  BTable table;
}
