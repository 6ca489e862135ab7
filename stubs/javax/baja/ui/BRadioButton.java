// Stand-in for the host framework's BRadioButton: a labelled toggle of a group.
package javax.baja.ui;

import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.ui.event.BMouseEvent;

public class BRadioButton
  extends BWidget
{
  public BRadioButton(ToggleCommandGroup group, String label, boolean selected)
  {
    command = new ToggleCommand(this, label, selected);
    group.add(command);
  }

  public boolean isSelected() { return command.isSelected(); }

  public void setSelected(boolean s)
  {
    command.setSelected(s);
    getParent().repaint();
  }

  public void computePreferredSize() { setPreferredSize(BFont.DEFAULT.width(command.getLabel()) + 26, 22); }

  public void paint(Graphics g)
  {
    g.setBrush(BColor.black);
    g.strokeRect(4, 5, 12, 12);
    if (isSelected()) g.fillRect(7, 8, 7, 7);
    g.setFont(BFont.DEFAULT);
    g.drawString(command.getLabel(), 22, 16);
  }

  public void mousePressed(BMouseEvent e) { setSelected(true); }

  private final ToggleCommand command;
}
