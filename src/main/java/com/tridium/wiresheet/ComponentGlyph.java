package com.tridium.wiresheet;

import com.tridium.ui.theme.Theme;

import javax.baja.gx.Graphics;
import javax.baja.sys.BComponent;
import javax.baja.ui.BMenu;
import javax.baja.util.BWsAnnotation;

/**
 * ComponentGlyph is the base of the glyphs that stand for a child component of the
 * sheet, placed by the component's annotation.
 */
public abstract class ComponentGlyph
  extends Glyph
{
  protected ComponentGlyph(BWireSheetPane ws, BComponent component, BWsAnnotation annotation)
  {
    super(ws);
    this.component = component;
    setWixelBounds(annotation.p, annotation.q, annotation.wixelWidth, annotation.wixelHeight);
  }

  public boolean isSelectable() { return true; }

  public Object getSelectionKey() { return "Component:" + component.getHandle(); }

  protected void fillGrid()
  {
    ws.grid.set(absP(), absQ(), ww, wh, (byte)11);
  }

  public ResizeZone getResizeAt(double x, double y)
  {
    return ResizeZone.make(this, x, y);
  }

  public void paintSelection(Graphics g)
  {
    g.setBrush(Theme.wiresheet().glyph().getSelectionForeground(this));
    g.strokeRect(-1, -1, pw+1, ph+1);
    g.strokeRect(-2, -2, pw+3, ph+3);
  }

  public BWsAnnotation toAnnotation()
  {
    return BWsAnnotation.make(p, q, ww, wh);
  }

  /**
   * A property of the component has a new value: show it in its slot bar.
   */
  public void changed(String propertyName)
  {
    Glyph[] kids = getChildGlyphs();
    for (int i = 0; i < kids.length; ++i)
      if (kids[i] instanceof PropertyBarGlyph && ((PropertyBarGlyph)kids[i]).property.getName().equals(propertyName))
        ((PropertyBarGlyph)kids[i]).updateValueString();
  }

  public void popup(double x, double y)
  {
    popup(new BMenu(), x, y);
  }

  /**
   * Open the menu with the view's component items added.
   */
  void popup(BMenu menu, double x, double y)
  {
    ws.getView().makeComponentPopup(menu, component).open(ws.getCanvas(), x, y);
  }

  public final BComponent component;
}
