/*
 * Keeps a miniature of the parent wire sheet pane in an offscreen image, at one pixel per grid
 * wixel, and paints that image. It also forwards keyboard and mouse input to the pane's
 * controller. repaintBuffer rebuilds the image from the pane's WixelGrid and its scroll viewport.
 * postLoad triggers the first build, and until then paint draws nothing. Every method reaches the
 * pane by casting getParent(), so the widget must be placed directly inside a BWireSheetPane.
 */
package com.tridium.wiresheet;

import com.tridium.ui.theme.Theme;
import com.tridium.ui.theme.WiresheetTheme;

import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;

public class BThumbnail extends BWidget implements WsConst
{

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BThumbnail.class);

  void postLoad()
  {
    repaintBuffer();
  }
  
  /**
   * Each call disposes the previous image and builds a new one. Synchronization keeps two
   * concurrent rebuilds from disposing or replacing the buffer under each other.
   */
  public synchronized void repaintBuffer()
  {
    WixelGrid w = getWireSheet().grid;
    WiresheetTheme theme = Theme.wiresheet();
  
    if (buffer != null) buffer.dispose();
    // The image has one extra pixel on every side. The content is drawn at offset 1, and the
    // outline runs along pixel 0 and pixel width+1.
    buffer = BImage.make(getWireSheet().grid.getWixelWidth()+2, getWireSheet().grid.getWixelHeight()+2);
    Graphics g = buffer.getGraphics();
    g.setBrush(theme.thumbnail().getBackground(this));
    g.fillRect(1, 1, getWireSheet().grid.getWixelWidth(), getWireSheet().grid.getWixelHeight());
    RectGeom viewport = getWireSheet().getScrollPane().getViewport();
    // The viewport is converted from pixels to wixels by integer division, then shifted by 1 for
    // the border. For example, viewport.x = 120 with a wixel of 8 gives 15 + 1 = 16.
    int x = ((int)viewport.x / getWireSheet().grid.wixel) + 1;
    int y = ((int)viewport.y / getWireSheet().grid.wixel) + 1;
    int width = (int)viewport.width / getWireSheet().grid.wixel;
    int height = (int)viewport.height / getWireSheet().grid.wixel;
    g.setBrush(theme.thumbnail().getForeground(this));
    g.fillRect(x, y, width, height);
    // x and y are reused here as grid counters after they have served as the viewport rectangle.
    for(x = 0; x < getWireSheet().grid.getWixelWidth(); ++x)
    {
      for(y = 0; y < getWireSheet().grid.getWixelHeight(); ++y)
      {
        // A grid value of 0 is empty and left as background.
        int b = w.get(x, y);
        if (b == 0) continue;
        BColor color = null;        
        // A value of 11 is drawn black, and any other nonzero value is drawn gray.
        if (b == 11) color = BColor.black;
        else if (b == 12) color = BColor.gray;
        else color = BColor.gray;
        if (color == null) continue;
        g.setBrush(color);
        g.fillRect(x+1, y+1, 1, 1);
      }
    }
    g.setBrush(theme.thumbnail().getOutline(this));
    g.strokeRect(0, 0, getWireSheet().grid.getWixelWidth()+1, getWireSheet().grid.getWixelHeight()+1);
    g.dispose();
  }
  
  public void computePreferredSize()
  {
    // This matches the buffer dimensions, so the image fills the widget exactly.
    setPreferredSize(getWireSheet().grid.getWixelWidth()+2, getWireSheet().grid.getWixelHeight()+2);
  }
  
  public void doLayout(BWidget[] kids) {}
  
  public void paint(Graphics g)
  {
    // The buffer is null until repaintBuffer has run at least once.
    if(buffer != null)
      g.drawImage(buffer, 0, 0);
  }
  
  public String getStyleSelector() { return "wire-sheet thumbnail"; }

  /**
   * The widget accepts focus so that key events reach the controller. mousePressed requests focus
   * for the same reason.
   */
  public boolean isFocusTraversable() { return true; }
  public void focusGained(BFocusEvent e) {  }
  public void focusLost(BFocusEvent e) {  }
  public final void keyPressed(BKeyEvent e) { getWireSheet().controller.keyPressed(e); }
  public final void keyReleased(BKeyEvent e) { getWireSheet().controller.keyReleased(e); }
  public final void keyTyped(BKeyEvent e) { getWireSheet().controller.keyTyped(e); }

  private final BMouseEvent translateMouseEvent(BMouseEvent e)
  {
    // The point is offset by this widget's position and the current scroll bar positions. For
    // example, e.getX() = 5 at x = 10 with hscroll 100 gives 115.
    return new BMouseEvent(e.getId(), e.getWidget(), e.getModifiers(),
      e.getX()+getX()+getWireSheet().getScrollPane().getHscrollBar().getPosition(), e.getY()+getY()+getWireSheet().getScrollPane().getVscrollBar().getPosition(),
      e.getClickCount(), e.isPopupTrigger());
  }

  private final BMouseWheelEvent translateMouseEvent(BMouseWheelEvent e)
  {
    return new BMouseWheelEvent(e.getId(), e.getWidget(), e.getModifiers(),
      e.getX()+getX()+getWireSheet().getScrollPane().getHscrollBar().getPosition(), e.getY()+getY()+getWireSheet().getScrollPane().getVscrollBar().getPosition(),
      e.getClickCount(), e.isPopupTrigger(),
      e.getWheelRotation());
  }

  public final void mousePressed(BMouseEvent e) 
  {
    requestFocus(); 
    getWireSheet().controller.mousePressed(translateMouseEvent(e)); 
  } 
  
  public final void mouseReleased(BMouseEvent e) { getWireSheet().controller.mouseReleased(translateMouseEvent(e)); }
  public final void mouseEntered(BMouseEvent e) { getWireSheet().controller.mouseEntered(translateMouseEvent(e)); }
  public final void mouseExited(BMouseEvent e) { getWireSheet().controller.mouseExited(translateMouseEvent(e)); }
  public final void mouseMoved(BMouseEvent e) { getWireSheet().controller.mouseMoved(translateMouseEvent(e)); }
  public final void mouseDragged(BMouseEvent e) { getWireSheet().controller.mouseDragged(translateMouseEvent(e)); }
  public final void mousePulsed(BMouseEvent e) { getWireSheet().controller.mousePulsed(translateMouseEvent(e)); }
  public final void mouseWheel(BMouseWheelEvent e) { getWireSheet().controller.mouseWheel(translateMouseEvent(e)); }

  /**
   * This throws ClassCastException if the parent is not a BWireSheetPane.
   */
  private final BWireSheetPane getWireSheet() { return (BWireSheetPane)getParent(); }

  private BImage buffer;
}
