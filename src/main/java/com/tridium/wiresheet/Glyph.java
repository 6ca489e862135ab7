package com.tridium.wiresheet;

import com.tridium.ui.theme.custom.nss.StyleUtils;

import java.util.ArrayList;

import javax.baja.gx.Graphics;
import javax.baja.gx.IGeom;
import javax.baja.gx.RectGeom;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.Slot;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.style.IStylable;

////////////////////////////////////////////////////////////////
//
////////////////////////////////////////////////////////////////

/**
 * Glyph is the base class for items laid out on the wire sheet grid.
 */
public abstract class Glyph
  implements WsConst, IStylable
{
  ////////////////////////////////////////////////////////////////////////////////
  // Access
  ////////////////////////////////////////////////////////////////////////////////

  public final Glyph getParent() { return parent; }

  /**
   * Returns a copy taken under the lock, so callers iterate without holding it, and later add or
   * remove calls never change an array already handed out.
   */
  public final Glyph[] getChildGlyphs()
  {
    synchronized(children)
    {
      int size = children.size();
      // With no children, the one shared zero-length array is returned instead of a new one.
      if (size == 0) return empty;
      return (Glyph[])children.toArray(new Glyph[size]);
    }
  }
  
////////////////////////////////////////////////////////////////
// Modification
////////////////////////////////////////////////////////////////

  public void add(Glyph kid)
  {
    synchronized(children)
    {
      // No layout runs here, unlike addToTop and remove; the caller decides when to lay out.
      children.add(kid);
      kid.parent = this;
    }
  }

  public void addToTop(Glyph kid)
  {
    synchronized(children)
    {
      // Index 0 is the top of the stack. paintChildren paints from the end of the list backwards,
      // so index 0 is drawn last, and childAt scans from index 0, so it is hit first.
      children.add(0, kid);
      kid.parent = this;
    }
    ws.doLayout(ws.getChildWidgets());
  }

  public void remove(Glyph kid)
  {
    synchronized(children)
    {
      // Matches by identity, not equals, and removes only the first occurrence.
      for(int i=0; i<children.size(); ++i)
        if (children.get(i) == kid)
        {
          children.remove(i);
          // A selected glyph is taken out of the pane selection as it leaves the tree.
          if (kid.selected)
            ws.selection.unselect(kid);
          kid.parent = null;
          break;
        }
    }
    ws.doLayout(ws.getChildWidgets());
  }

  public void removeAll()
  {
    synchronized(children)
    {
      children.clear();
    }
    ws.doLayout(ws.getChildWidgets());
  }
  
  public void toTop(Glyph kid)
  {
    synchronized(children)
    {
      // Moves a child to index 0, the top of paint and hit-test order, without layout or repaint.
      // A glyph that is not a child is ignored.
      for(int i=0; i<children.size(); ++i)
        if (children.get(i) == kid)
        {
          children.remove(i);
          children.add(0, kid);
          return;
        }
    }
  }

////////////////////////////////////////////////////////////////
// Selection (Component, Slot, and Link condense)
////////////////////////////////////////////////////////////////

  /**
   * Return if this glyph is selectable.
   */
  public boolean isSelectable() { return false; }

  /**
   * Get the selection key for this glyph.
   */
  public Object getSelectionKey()
  {
    // The base throws, so a glyph that reports isSelectable, or calls saveSelectedState, must
    // override this.
    throw new IllegalStateException();
  }

  /**
   * Return if this glyph is selected.
   */
  public final boolean isSelected() { return selected; }

  /**
   * Change selection state.
   */
  void setSelected(boolean selected)
  {
    this.selected = selected;
    if (selected)
    {
      // The "selected" style class is kept in step with the flag so styling follows selection.
      StyleUtils.addStyleClass(this, "selected");
    }
    else
    {
      StyleUtils.removeStyleClass(this, "selected");
    }
  }

  /**
   * Save the selected state so we can
   * reselect within the session on paste.
   */
  WsSelectedState saveSelectedState()
  {
    return WsSelectedState.make(getSelectionKey());
  }

  /**
   * Restore the selected state.
   */
  void restoreSelectedState(WsSelectedState state)
  {
  }

////////////////////////////////////////////////////////////////
// Linking
////////////////////////////////////////////////////////////////

  /**
   * Get the specific link hotspot at the specified point.
   */
  public int getLinkHotSpot(int p, int q) { return 0; }

  /**
   * Get the width of a hotspot dexpending of a number of hotspots
   * avaliable on a glyph. If greater than 6 instances in x direction
   * use 3 px else 2px.
   */
  public int getLinkHotSpotWidth()
  {
    // ww is the width in wixels: up to 6 wixels gives 2 px, 7 or more gives 3 px.
    return (ww <= 6) ? 2 : 3;
  }

  /**
   * Get the link direction we are currently over.
   */
  public int getLinkOver() { return linkOver; }

  /**
   * Set the current link direction (DRAG_* id). This
   * mode is used by a component and a slot to indicate that
   * are we hovering over a link hotspot so paint diff.
   */
  public final void setLinkOver(int linkOver) { this.linkOver = linkOver; repaint(); }

  /**
   * If this glyph ties to a component, get that component.
   */
  public BComponent getLinkComponent() { return null; }

  /**
   * If this glyph ties to a slot, get that slot.
   */
  public Slot getLinkSlot() { return null; }
  
  /**
   * Wire sheet grid type if needed e.g. Table? A
   * component glyph on grid layout need larger attach spaces.
   */
  public int getGridType() { return 0; }

////////////////////////////////////////////////////////////////
// Bounds
////////////////////////////////////////////////////////////////

  /**
   * Get the pixel RectGeom of this glyph and all the children of this
   * glyph - if any are nested.
   */
  public RectGeom getGeom()
  {
    // The union of the children's geoms only; this glyph's own bounds are not included, and null
    // is returned when no child supplies a geom.
    Glyph[] kids = getChildGlyphs();
    RectGeom geom = null;
    for(int i=0; i<kids.length; ++i)
    {
      RectGeom g = kids[i].getGeom();
      if (g != null)
      {
        if (geom == null) geom = g;
        else geom = RectGeom.bounds(geom, g, geom);
      }
    }
    return geom;
  }

  /**
   * Return the absolute pixel x-position of this glyph,
   * summed up through its parents.
   */
  public final int absX()
  {
    // Adds this offset to every ancestor's. Example: a root at x 0 holding a parent at x 40
    // holding a child at x 10 gives 50.
    return (parent == null ? x : parent.absX()+x);
  }

  /**
   * Return the absolute pixel y-position of this glyph,
   * summed up through its parents.
   */
  public final int absY()
  {
    return (parent == null ? y : parent.absY()+y);
  }

  /**
   * Return the absolute grid p (x) index of this glyph,
   * summed up through its parents.
   */
  public final int absP()
  {
    return (parent == null ? p : parent.absP()+p);
  }

  /**
   * Return the absolute grid q (y) index of this glyph,
   * summed up through its parents.
   */
  public final int absQ()
  {
    return (parent == null ? q : parent.absQ()+q);
  }

  /**
   * Return if this point hit's this glyph.
   */
  public boolean contains(int x, int y)
  {
    // Coordinates are relative to this glyph and in wixel units, checked against ww and wh. The
    // range is half-open, so with ww 4 the valid values are 0 to 3.
    return x >= 0 && x < ww && y >= 0 && y < wh;
  }

  /**
   * Return the first visible child glyph which contains (x, y)
   * as a child of this glyph.  Return null if no matches.
   */
  public Glyph childAt(int x, int y)
  {
    Glyph[] kids = getChildGlyphs();
    for(int i=0; i<kids.length; ++i)
    {
      Glyph kid = kids[i];
      // (x, y) are grid indices relative to this glyph; subtracting the kid's p and q makes them
      // relative to the kid. The first visible match in list order wins.
      if (kid.contains(x - kid.p, y - kid.q) && kid.visible)
        return kid;
    }
    return null;
  }
  
  /**
   * Return the first child glyphs recursively which contains (x, y)
   * as a child of this glyph.  Return null if no matches.
   */
  public Glyph descendentAt(int x, int y)
  {
    Glyph kid = childAt(x, y);
    
    if (kid != null && kid.visible)
    {
      // Recurses with kid-relative coordinates, so the deepest visible glyph under the point is
      // returned, falling back to the kid itself.
      Glyph grandChild = kid.descendentAt(x - kid.p, y - kid.q);

      if (grandChild != null)
      {
        return grandChild;
      }

      return kid;
    }
    
    return null;
  }

  /**
   * Setup this component within a set of grid bounding wixels.
   */
  public void setWixelBounds(int p, int q, int ww, int wh)
  {
    this.p = p;
    // Pixel fields are derived from the current wixel size. Example: wixel 8, p 3 and ww 5 give x
    // 24 and pw 40. Call again after the wixel size changes.
    this.x = p*ws.grid.wixel;

    this.q = q;
    this.y = q*ws.grid.wixel;

    this.ww = ww;
    this.pw = ww*ws.grid.wixel;

    this.wh = wh;
    this.ph = wh*ws.grid.wixel;
  }

  /**
   * Layout this glyph (sets bounds recursively).
   */
  public void layout()
  {
    Glyph[] kids = getChildGlyphs();

    // Children are placed first, then this glyph marks the grid, then each visible child lays out
    // its own kids. Invisible children keep their last bounds, and kids added during this pass are
    // not in the snapshot.
    doLayout(kids);

    fillGrid();

    for(int i=0; i<kids.length; ++i)
    {
      if (kids[i].visible)
        kids[i].layout();
    }
  }

  /**
   * Fill the grid.
   */
  protected void fillGrid() {}

  /**
   * Layout this glyph's kids.
   */
  protected void doLayout(Glyph[] kids) {}

  /**
   * Get the resize zones for this glyph based on the
   * absolute x, y mouse position.
   */
  public ResizeZone getResizeAt(double x, double y)
  {
    return null;
  }

////////////////////////////////////////////////////////////////
// Render
////////////////////////////////////////////////////////////////

  /**
   * Get mouseOver state.
   */
  public boolean isMouseOver() { return this.mouseOver; }

  /**
   * Set mouseOver state.
   */
  public final void setMouseOver(boolean mouseOver)
  {
    this.mouseOver = mouseOver;
    // The enter or exit callback runs on every call, even when the state does not change.
    if (mouseOver) mouseEntered(); else mouseExited();
  }

  /**
   * Mouse has entered this glyph.
   */
  protected void mouseEntered()
  {
  }

  /**
   * Mouse has exited this glyph.
   */
  protected void mouseExited()
  {
  }
  
  /**
   * Show status text in workbench status bar.
   */
  public void showStatus(String status)
  {
    ws.getShell().showStatus(status);
  }
  
  /**
   * Show popup menu.  Default implementation does nothing.
   */
  public void popup(double x, double y) { }  

  /**
   * User has double-clicked on this glyph.
   */
  public void doubleClicked(BMouseEvent event)
  {
  }

  /**
   * Redraw this glyph.
   */
  public final void repaint()
  {
    // Uses the pixel fields, so the area is only right after setWixelBounds has run.
    ws.getCanvas().repaint(absX(), absY(), pw, ph);
  }

  /**
   * Paint's this glyph into the given g.
   */
  public void paint(Graphics g)
  {
    paintChildren(g);
  }

  /**
   * Paint all the children of this glyph.
   */
  public void paintChildren(Graphics g)
  {
    IGeom clip = g.getClip();
    Glyph[] kids = getChildGlyphs();
    // Walks the list backwards so index 0 is painted last and ends up on top.
    for(int i=kids.length-1; i>=0; --i)
    {
      Glyph c = kids[i];
      // Children outside the current clip are skipped.
      if (c.visible && clip.intersects(c.x, c.y, c.pw, c.ph))
      {
        g.push();
        try
        {
          // Each child paints in its own coordinates, with (0, 0) at its top-left, and cannot draw
          // outside its pixel bounds.
          g.clip(c.x, c.y, c.pw, c.ph);
          g.translate(c.x, c.y);
          c.paint(g);
        }
        finally
        {
          // Popping in finally restores clip and translation even when a child's paint throws.
          g.pop();
        }
      }
    }
  }

  /**
   * Call this with a child to paint it at its offset.
   * Translation is pushed onto the Graphics stack.
   */
  public void paintChild(Graphics g, Glyph glyph)
  {
    if (!glyph.visible) return;
    
    IGeom clip = g.getClip();
    
    if (clip.intersects(glyph.x, glyph.y, glyph.pw, glyph.ph))
    {
      g.push();
      try
      {
        g.clip(glyph.x, glyph.y, glyph.pw, glyph.ph);
        g.translate(glyph.x, glyph.y);
        glyph.paint(g);
      }
      finally
      {
        g.pop();
      }
    } 
  }
  
  /**
   * Paint this selection.
   */
  public void paintSelection(Graphics g)
  {
    throw new IllegalStateException();
  }

  @Override
  public String getStyleId() {
    return styleId;
  }

  @Override
  public void setStyleId(String styleId) {
    this.styleId = styleId;
  }

  @Override
  public String getStyleClasses() {
    return styleClasses;
  }

  @Override
  public void setStyleClasses(String styleClasses) {
    this.styleClasses = styleClasses;
  }

  @Override
  public String getStyleSelector()
  {
    return STYLE_SELECTOR;
  }

////////////////////////////////////////////////////////////////
// Print
////////////////////////////////////////////////////////////////

  /**
   * Get the print bounds of this glyph.
   */
  public RectGeom getPrintBounds()
  {
    // Print bounds are in grid units, not pixels.
    return new RectGeom(absP(), absQ(), ww, wh);
  }

  /**
   * Print this glyph.
   */
  public void print(WsPrinting printing)
  {
    printChildren(printing);
  }

  /**
   * Print all the children of this glyph.
   */
  public void printChildren(WsPrinting printing)
  {
    Glyph[] kids = getChildGlyphs();
    for(int i=kids.length-1; i>=0; --i)
    {
      printChild(printing, kids[i]);
    }
  }

  /**
   * Print child.
   */
  public void printChild(WsPrinting printing, Glyph child)
  {
    if (!child.visible) return;

    Graphics g = printing.graphics;
    g.push();
    try
    {
      // Offsets come from the child's grid index and the print wixel size, not screen pixels, so
      // print scale does not depend on the screen wixel. Offsets accumulate through nested
      // children.
      double offsetX = child.p*printing.wixel;
      double offsetY = child.q*printing.wixel;
      printing.graphics.translate(offsetX, offsetY);
      child.print(printing);
    }
    finally
    {
      g.pop();
    }
  }

  /**
   * Find links during print resolution.
   */
  public void findLinks(WsPrinting printing)
  {
    Glyph[] kids = getChildGlyphs();
    for (int i = 0; i < kids.length; i++)
    {
      kids[i].findLinks(printing);
    }
  }
  
////////////////////////////////////////////////////////////////
// Debug
////////////////////////////////////////////////////////////////

  /**
   * Get a string rep (for debugging).
   */
  public String toString()
  {
    return TextUtil.getClassName(getClass())+' ' +
      '[' + p + ',' + q + ',' + ww + ',' + wh + ']';
  }

  /**
   * Dump (for debugging).
   */
  public void dump()
  {
    System.out.println(this);
    Glyph[] kids = getChildGlyphs();
    for(int i=0; i<kids.length; ++i)
      System.out.println("  kids[" + i + "] " + kids[i]);
  }

////////////////////////////////////////////////////////////////
//Fields
////////////////////////////////////////////////////////////////

  public final BWireSheetPane ws;
  public int x;   // absolute x coord in pixels (0x0=top-left) when laid out
  public int y;   // absolute y coord in pixels when laid out
  public int p;   // grid p (x) index when laid out
  public int q;   // grid q (y) index when laid out
  public int pw;  // width in pixels when laid out
  public int ph;  // height in pixels when laid out
  public int ww;  // width in wixel units when laid out
  public int wh;  // height in wixel units when laid out
  public boolean visible;
  
  private static final Glyph[] empty = new Glyph[0];

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private final void init()
  {
    this.visible  = true;
    // The lock object is created here, so synchronized(children) never sees null.
    this.children = new ArrayList();
    this.styleId = "";
    this.styleClasses = "";
  }

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  protected Glyph(BWireSheetPane ws)
  {
    // init runs before ws is set and does not use it.
    init();
    this.ws = ws;
  }

  private Glyph parent;
  private ArrayList children;

  private boolean selected;
  private boolean mouseOver;
  private int linkOver;

  private String styleId;
  private String styleClasses;

  private static final String STYLE_SELECTOR = "wire-sheet glyph";
}
