// Stand-in for the host framework's MouseCursor: names an AWT cursor.
package javax.baja.ui;

import java.awt.Cursor;

public final class MouseCursor
{
  public static final MouseCursor normal = new MouseCursor(Cursor.DEFAULT_CURSOR);
  public static final MouseCursor hand = new MouseCursor(Cursor.HAND_CURSOR);
  public static final MouseCursor move = new MouseCursor(Cursor.MOVE_CURSOR);
  public static final MouseCursor crosshair = new MouseCursor(Cursor.CROSSHAIR_CURSOR);
  public static final MouseCursor nResize = new MouseCursor(Cursor.N_RESIZE_CURSOR);
  public static final MouseCursor sResize = new MouseCursor(Cursor.S_RESIZE_CURSOR);
  public static final MouseCursor wResize = new MouseCursor(Cursor.W_RESIZE_CURSOR);
  public static final MouseCursor eResize = new MouseCursor(Cursor.E_RESIZE_CURSOR);
  public static final MouseCursor nwResize = new MouseCursor(Cursor.NW_RESIZE_CURSOR);
  public static final MouseCursor neResize = new MouseCursor(Cursor.NE_RESIZE_CURSOR);
  public static final MouseCursor swResize = new MouseCursor(Cursor.SW_RESIZE_CURSOR);
  public static final MouseCursor seResize = new MouseCursor(Cursor.SE_RESIZE_CURSOR);

  private MouseCursor(int type) { this.type = type; }

  public Cursor toAwt() { return Cursor.getPredefinedCursor(type); }

  private final int type;
}
