/*
 * Tracks the selected glyphs of a wire sheet pane in an ordered list and mirrors each change onto
 * the glyph's own selected flag. The select, unselect and clear paths end in selectionChanged,
 * which refreshes the controller's transfer states and repaints. The calls must run in order so
 * that a selection survives a reload: preLoad saves the states and empties the list and key map,
 * the glyph tree is rebuilt, and then postLoad re-keys the new tree and reselects matching glyphs.
 * Small integer indexes are also handed out as sheet-local identifiers for glyphs.
 */
package com.tridium.wiresheet;

import java.util.ArrayList;
import java.util.HashMap;

import javax.baja.gx.RectGeom;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.ui.Subject;

/**
 * WsSelection manages the selection set.
 * 
 * Objects in the set are always Glyph objects. 
 *
 */
public class WsSelection implements WsConst
{
// //////////////////////////////////////////////////////////////////////////
// Construction
// //////////////////////////////////////////////////////////////////////////
  
  public WsSelection(BWireSheetPane host)
  {
    init();
    this.ws = host;
  }
  
  private final void init()
  {
    selection = new ArrayList();
    byKey = new HashMap();
    selectionIndexArray = new Array(Integer.class);
  }
  
// //////////////////////////////////////////////////////////////////////////
// Selection
// //////////////////////////////////////////////////////////////////////////

  public synchronized Glyph[] get()
  {
    // Returns a snapshot array, so callers can iterate it while the selection changes.
    return (Glyph[])selection.toArray(new Glyph[selection.size()]);
  }
  
  public void select(Glyph g)
  {
    // A non-selectable glyph throws instead of being ignored; this check runs before the lock is
    // taken.
    if (!g.isSelectable()) throw new IllegalStateException();
    synchronized(this)
    {
      // The glyph's flag guards against duplicates, and returning early here also skips the
      // repaint.
      if (g.isSelected()) return;
      this.selection.add(g);
      g.setSelected(true);
      g.getParent().toTop(g);
    }
    this.selectionChanged();
  }

  public void unselect(Glyph g)
  {
    if (!g.isSelectable()) throw new IllegalStateException();
    synchronized(this)
    {
      if (!g.isSelected()) return;
      for(int i=0; i<selection.size(); ++i)
      {
        // Removes by identity (==), not equals, and only the first occurrence.
        if (selection.get(i) == g) { selection.remove(i); break; }
      }
      g.setSelected(false);
    }  
    this.selectionChanged();
  }

  public void selectAll()
  {
    synchronized(this)
    {
      ComponentGlyph[] a = ws.controller.getAllComponentGlyphs();
      for(int i=0; i<a.length; ++i)
      {
        ComponentGlyph c = a[i];
        // Non-selectable glyphs are skipped because select would throw on them; each select call
        // also fires selectionChanged once, before the final call below.
        if (!c.isSelectable()) continue;
        this.select(c);
      }
    }
    this.selectionChanged();
  }

  public void unselectAll()
  {
    synchronized(this)
    {
      // Flags are cleared before the list is emptied; an empty selection still triggers a repaint.
      for(int i=0; i<selection.size(); ++i)
        ((Glyph)selection.get(i)).setSelected(false);
      selection.clear();
    }
    this.selectionChanged();
  }
  
  private final void selectionChanged()
  {
    this.ws.controller.updateTransferStates();
    this.ws.repaint();
  }
  
// //////////////////////////////////////////////////////////////////////////
// ComponentGlyph
// //////////////////////////////////////////////////////////////////////////
  
  public ComponentGlyph[] getComponentGlyphs()
  {
    synchronized(this.selection)
    {
      ArrayList x = new ArrayList();
      for(int i=0; i<this.selection.size(); ++i)
        if (this.selection.get(i) instanceof ComponentGlyph)
          x.add(selection.get(i));
      return (ComponentGlyph[])x.toArray(new ComponentGlyph[x.size()]);
    }    
  }   
      
  public BComponent[] getComponents()
  {
    ComponentGlyph[] gs = getComponentGlyphs();
    
    BComponent[] a = new BComponent[gs.length];
    for(int i=0; i<a.length; ++i)
      a[i] = gs[i].component;
    return a;
  }
  
  public void setComponents(BComponent[] a)
  {
    // Replaces the selection; a component whose handle ord maps to no glyph is skipped, and an
    // empty array leaves nothing selected.
    unselectAll();
    for(int i=0; i<a.length; ++i)
    {
      BOrd handleOrd = a[i].getHandleOrd();
      ComponentGlyph g = ws.controller.toComponentGlyph(handleOrd);
      if (g != null) this.select(g);
    }    
  }
  
  public Subject getSubject()
  {
    // Only selected components go into the subject; selected links are left out.
    return new Subject(getComponents());    
  }
  
// //////////////////////////////////////////////////////////////////////////
// LinkGlyph
// //////////////////////////////////////////////////////////////////////////
  
  public LinkGlyph[] getLinkGlyphs()
  {
    synchronized(this.selection)
    {
      ArrayList x = new ArrayList();
      for(int i=0; i<this.selection.size(); ++i)
        if (this.selection.get(i) instanceof LinkGlyph)
          x.add(selection.get(i));
      return (LinkGlyph[])x.toArray(new LinkGlyph[x.size()]);
    }    
  }
  
  public BLink[] getLinks()
  {
    synchronized(this.selection)
    {
      ArrayList x = new ArrayList();
      for(int i=0; i<this.selection.size(); ++i)
      {
        // LinkLinkGlyph gives its link field and LinkKnobGlyph gives getLink(); any other selected
        // glyph adds nothing.
        if (this.selection.get(i) instanceof LinkLinkGlyph)
          x.add(((LinkLinkGlyph)selection.get(i)).link);
        else if (this.selection.get(i) instanceof LinkKnobGlyph)
        {
          BLink link = ((LinkKnobGlyph)selection.get(i)).getLink();
          x.add(link);
        }
      }
      return (BLink[])x.toArray(new BLink[x.size()]);
    }    
  }
  
// //////////////////////////////////////////////////////////////////////////
// Save/Restore
// //////////////////////////////////////////////////////////////////////////
  
  public WsSelectedState[] saveSelectedStates()
  {
    Glyph[] a = get();
    WsSelectedState[] states = new WsSelectedState[a.length];
    for(int i=0; i<a.length; ++i)
       states[i] = a[i].saveSelectedState();
    return states;
  }
  
  public void restoreSelectedStates(WsSelectedState[] states)
  {
    unselectAll();
    for(int i=0; i<states.length; ++i)
    {
      // The lookup works because state equality is by key: a state saved before a reload matches
      // the fresh state of a new glyph with an equal key; when no glyph matches, the state is told
      // to cancel.
      Glyph g = (Glyph)byKey.get(states[i]);
      if (g != null)
      {
        select(g);
        g.restoreSelectedState(states[i]);
      }
      else
      {
        states[i].cancelRestore();
      }
    }
  }

// //////////////////////////////////////////////////////////////////////////
// Glyph Query
// //////////////////////////////////////////////////////////////////////////

  public Glyph getSelectableGlyphAt(int x, int y)
  {
    return this.ws.getCanvas().getRootGlyph().getSelectableGlyphAt(x,y);
  }

// //////////////////////////////////////////////////////////////////////////
// Zones
// //////////////////////////////////////////////////////////////////////////

  // Hit test zones against *all* selected glyphs.
  
  public ResizeZone getResizeAt(double x, double y)
  {
    for(int i=0; i<this.selection.size(); ++i)
    {
      // The first selected glyph, in selection order, that reports a zone wins.
      ResizeZone z = ((Glyph)this.selection.get(i)).getResizeAt(x,y);
      if (z !=null) return z;
    }
    return null;
  }
  
// //////////////////////////////////////////////////////////////////////////
// Geom
// //////////////////////////////////////////////////////////////////////////
  
  public RectGeom getSelectionPixelBounds()
  {
    RectGeom bounds = null;
    Glyph[] gs = get();  
    for(int i=0; i<gs.length; ++i)
    {
      Glyph g = gs[i];
      // Only component glyphs count toward the bounds, so the result is null when no component is
      // selected.
      if (!(g instanceof ComponentGlyph)) continue;
      RectGeom r = new RectGeom(g.x, g.y, g.pw, g.ph); 
      // The first rectangle seeds the result, and each later one is merged into the running bounds
      // in place.
      if (bounds==null) bounds = r;
      else RectGeom.bounds(r, bounds, bounds);
    }
    return bounds;
  }

// //////////////////////////////////////////////////////////////////////////
// Open/Save
// //////////////////////////////////////////////////////////////////////////
  
  WsSelectedState[] preLoad()
  {
    // before loading
    WsSelectedState[] state = saveSelectedStates();
    // Clears directly rather than through unselectAll, so no glyph flags are reset and no repaint
    // fires.
    selection.clear();
    byKey.clear();
    return state;
  }
  
  void postLoad(WsSelectedState[] state)
  {
    // after loading
    addToKeyMap(ws.getCanvas().rootGlyph);
    restoreSelectedStates(state);
  }
    
  private final void addToKeyMap(Glyph g)
  {
    // Walks the whole tree depth first; children of non-selectable glyphs are still visited, and a
    // duplicate key throws with the map partly filled.
    if (g.isSelectable())
    {
      WsSelectedState key = g.saveSelectedState();
      if (byKey.get(key) != null) 
        throw new IllegalStateException("Duplicate selection keys: "+key);
      byKey.put(key, g);
    }
    Glyph[] gs = g.getChildGlyphs();
    for(int i=0; i<gs.length; ++i)
      addToKeyMap(gs[i]);
  }
  
  // Selection Indexes
  // : There is no real "selection" behavior associated with these indexes - it is just a way to assign a sheet local identifier
  // for any constructed Glyph.
  
  int registerNewStdSelectionIndex()
  {
    synchronized(selectionIndexArray)
    {
      // Returns the lowest unused index from 0: with 0, 1 and 3 registered, it returns 2, so freed
      // indexes are reused.
      for(int i=0; ; ++i)
      {
        Integer ii = Integer.valueOf(i);
        if (!selectionIndexArray.contains(ii))
        {
          selectionIndexArray.add(ii);
          return ii.intValue();
        }
      }
    }
  }
  
  void registerStdSelectionIndex(int i)
  {
    synchronized(selectionIndexArray)
    {
      Integer ii = Integer.valueOf(i);
      if (!selectionIndexArray.contains(ii))
        selectionIndexArray.add(ii);
    }    
  }
  
  void unregisterStdSelectionIndex(int i)
  {
    synchronized(selectionIndexArray)
    {
      Integer ii = Integer.valueOf(i);
      // Removes the Integer by value, freeing it for registerNewStdSelectionIndex.
      selectionIndexArray.remove(ii);
    }    
  }

// //////////////////////////////////////////////////////////////////////////
// Fields
// //////////////////////////////////////////////////////////////////////////

  public final BWireSheetPane ws;
  private ArrayList selection;
  /**
   * Maps each WsSelectedState to its glyph; it is filled only in postLoad and emptied in preLoad.
   */
  private HashMap byKey;
  
  private Array selectionIndexArray; 
}
