/*
 * Decides whether a pointer position lies on an edge or corner of a component glyph and, if so,
 * describes that zone for resizing. onEdge tests the four edges, each with a tolerance band 3 wide
 * on either side, and folds the hits into a bit mask of TOP, BOTTOM, LEFT and RIGHT. make turns a
 * non-zero mask into a ResizeZone, whose constructor maps the mask to the matching resize cursor.
 * The instance onLeft/onRight/onTop/onBottom tests then tell a caller which sides a drag should
 * move.
 */
package com.tridium.wiresheet;

import javax.baja.ui.MouseCursor;

////////////////////////////////////////////////////////////////
//
//  ResizeZone
//
////////////////////////////////////////////////////////////////

/**
 * A ResizeZone is used to indicate when to begin resizing a component.
 */
public class ResizeZone implements WsConst
{

  ///////////////////////////////////////////////////////////////////////
  // Constants
  ///////////////////////////////////////////////////////////////////////

  public static final int TOP          = 1;
  /**
   * Single-bit values, so corners are formed with OR and tested with AND; TOP_LEFT is 1|4 = 5.
   */
  public static final int BOTTOM       = 2;
  public static final int LEFT         = 4;
  public static final int RIGHT        = 8;
  public static final int TOP_LEFT     = TOP    | LEFT;
  public static final int TOP_RIGHT    = TOP    | RIGHT;
  public static final int BOTTOM_LEFT  = BOTTOM | LEFT;
  public static final int BOTTOM_RIGHT = BOTTOM | RIGHT;

  ///////////////////////////////////////////////////////////////////////
  // Constructor
  ///////////////////////////////////////////////////////////////////////

  public ResizeZone(ComponentGlyph glyph, int edge)
  {
    this.glyph = glyph;
    this.edge = edge;
    // The cursor is looked up eagerly, so an unsupported mask fails at construction rather than
    // later.
    mouseCursor = edgeToCursor(edge);
  }

  public static MouseCursor edgeToCursor(int edge)
  {
    MouseCursor result = null;
    
    switch (edge)
    {
      case TOP:           result = MouseCursor.nResize;  break;
      case BOTTOM:        result = MouseCursor.sResize;  break;
      case LEFT:          result = MouseCursor.wResize;  break;
      case RIGHT:         result = MouseCursor.eResize;  break;
      case TOP_LEFT:      result = MouseCursor.nwResize; break;
      case TOP_RIGHT:     result = MouseCursor.neResize; break;
      case BOTTOM_LEFT:   result = MouseCursor.swResize; break;
      case BOTTOM_RIGHT:  result = MouseCursor.seResize; break;
      // Any other mask, including 0 and opposite pairs such as TOP|BOTTOM = 3, has no cursor and
      // is rejected.
      default :           throw new IllegalStateException();
    }
    
    return result;
  }
  
  ///////////////////////////////////////////////////////////////////////
  // public access
  ///////////////////////////////////////////////////////////////////////

  public final boolean onLeft()   { return (edge & LEFT)   != 0; }
  public final boolean onRight()  { return (edge & RIGHT)  != 0; }
  public final boolean onTop()    { return (edge & TOP)    != 0; }
  public final boolean onBottom() { return (edge & BOTTOM) != 0; }
 
  ///////////////////////////////////////////////////////////////////////
  // Internal state
  ///////////////////////////////////////////////////////////////////////

  public final MouseCursor mouseCursor;
  public final ComponentGlyph glyph;
  public final int edge;  // bitflags


  ////////////////////////////////////////////////////////////////
  // Utilities
  ////////////////////////////////////////////////////////////////
  
  public static boolean inX(Glyph g, double x)
  { 
    // The glyph's horizontal span widened by 3 at both ends, so points just past a corner still
    // count.
    return g.x - 3 <= x && x <= g.x + g.pw + 3; 
  }
  
  public static boolean inY(Glyph g, double y)
  { 
    return g.y - 3 <= y && y <= g.y + g.ph + 3; 
  }
  
  public static boolean onLeft(Glyph g, double x, double y)
  { 
    // Accepts a vertical band 6 wide centred on the left edge; for g.x = 100 that is x from 97 to
    // 103, while y lies within the widened height.
    return inY(g, y) && g.x - 3 <= x && x <= g.x + 3; 
  }

  public static boolean onRight(Glyph g, double x, double y)
  {
    // Same band on the right edge; for g.x = 100 and g.pw = 50 it accepts x from 147 to 153.
    return inY(g, y) && g.x + g.pw - 3 <= x && x <= g.x + g.pw + 3; 
  }

  public static boolean onTop(Glyph g, double x, double y)
  { 
    return inX(g, x) && g.y - 3 <= y && y <= g.y + 3; 
  }
  
  public static boolean onBottom(Glyph g, double x, double y)
  { 
    return inX(g, x) && g.y + g.ph - 3 <= y && y <= g.y + g.ph + 3; 
  }
  
  public static int onEdge(Glyph g, double x, double y)
  {
    boolean onLeft   = onLeft(g, x, y);
    boolean onRight  = onRight(g, x, y);
    boolean onTop    = onTop(g, x, y);
    boolean onBottom = onBottom(g, x, y);
    
    // Left is tested before right and top before bottom, so on a glyph 6 or less across, where
    // both bands overlap, left or top wins. Opposite sides are never combined, which keeps every
    // result among the masks edgeToCursor accepts.
    if (onLeft)
    {
      if (onTop)         return TOP_LEFT;
      else if (onBottom) return BOTTOM_LEFT;
      else               return LEFT;
    }
    else if (onRight)
    {
      if (onTop)         return TOP_RIGHT;
      else if (onBottom) return BOTTOM_RIGHT;
      else               return RIGHT;
    }
    else
    {
      if (onTop)         return TOP;
      else if (onBottom) return BOTTOM;
      else               return 0;
    }
  }
  
  public static ResizeZone make(ComponentGlyph g, double x, double y)
  {
    int edge = onEdge(g, x, y);
    // null means the point is near no edge, so callers must check for it; it also keeps 0 away
    // from the constructor, where edgeToCursor would throw.
    if (edge == 0) return null;
    return new ResizeZone(g, edge);
  }
  
}
