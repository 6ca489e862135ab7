/*
 * Wraps a key object so that a glyph's selection can be saved and later matched to a glyph with an
 * equal key. equals and hashCode both delegate to the key, so instances work as HashMap keys.
 * cancelRestore does nothing here, and subclasses made through the protected constructor can carry
 * extra state.
 */
package com.tridium.wiresheet;

/**
 * Saved selection state of a Glyph, identified by its key.
 */
public class WsSelectedState
{

// //////////////////////////////////////////////////////////////////////////
// Selected Creation
// //////////////////////////////////////////////////////////////////////////

  public static WsSelectedState make(Object key)
  {
    return new WsSelectedState(key);
  }

  public boolean equals(Object rhs)
  {
    if (rhs == null) return false;
    if (rhs instanceof WsSelectedState) {
      // Any WsSelectedState subclass compares equal when its key equals this key, and a null key
      // would throw here and in hashCode.
      return ((WsSelectedState)rhs).key.equals(this.key);
    }
    return false;
  }
  
  public int hashCode()
  {
    return key.hashCode();
  }
  
  // package access
  Object getKey()
  {
    return key;
  }
  
  // package access
  void cancelRestore() {}

// //////////////////////////////////////////////////////////////////////////
// Key
// //////////////////////////////////////////////////////////////////////////

  protected WsSelectedState(Object key)
  {
    this.key = key;
  }
  
  protected final Object key;
}
