/*
 * Holds wire sheet display preferences as typed properties, each read and written through a
 * getter/setter pair over its static Property slot. make() loads one shared instance through
 * BUserOptions.load on first call and caches it in a static field, so later calls return that same
 * object. The link color code methods map a link to an integer.
 */
package com.tridium.wiresheet;

import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.options.BUserOptions;

/**
 * BWsOptions is a UserOptions sub-type for
 * holding various configuration options for a
 * WireSheet.
 */
public class BWsOptions 
  extends BUserOptions 
  implements WsConst
{ 

  /**
   * Show Grid
   */
  public static final Property showGrid =
    newProperty(0, true, null);

  public boolean getShowGrid() { return getBoolean(showGrid); }

  public void setShowGrid(boolean v) {  setBoolean(showGrid, v, null); }

  /**
   * Show Status Colors
   */
  public static final Property showStatusColors =
    newProperty(0, true, null);

  public boolean getShowStatusColors() { return getBoolean(showStatusColors); }

  public void setShowStatusColors(boolean v) {  setBoolean(showStatusColors, v, null); }

  /**
   * Show Thumbnail
   */
  public static final Property showThumbnail =
    newProperty(0, true, null);

  public boolean getShowThumbnail() { return getBoolean(showThumbnail); }

  public void setShowThumbnail(boolean v) {  setBoolean(showThumbnail, v, null); }

  /**
   * Thumbnail X
   */
  public static final Property thumbnailX =
    newProperty(0, -5, null);

  public int getThumbnailX() { return getInt(thumbnailX); }

  public void setThumbnailX(int v) {  setInt(thumbnailX, v, null); }

  /**
   * Thumbnail Y
   */
  public static final Property thumbnailY =
    newProperty(0, 5, null);

  public int getThumbnailY() { return getInt(thumbnailY); }

  public void setThumbnailY(int v) {  setInt(thumbnailY, v, null); }

  /**
   * Link Highlighting
   */
  public static final Property linkHighlighting =
    newProperty(0, true, null);

  public boolean getLinkHighlighting() { return getBoolean(linkHighlighting); }

  public void setLinkHighlighting(boolean v) {  setBoolean(linkHighlighting, v, null); }

  /**
   * Max Width
   */
  public static final Property maxWidth =
    newProperty(0, 600, BFacets.make("min", 120));

  /**
   * Defaults to 600 with a "min" facet of 120; the setter passes values straight to setInt and
   * does no range check itself.
   */
  public int getMaxWidth() { return getInt(maxWidth); }

  public void setMaxWidth(int v) {  setInt(maxWidth, v, null); }

  /**
   * Max Height
   */
  public static final Property maxHeight =
    newProperty(0, 600, BFacets.make("min", 120));

  public int getMaxHeight() { return getInt(maxHeight); }

  public void setMaxHeight(int v) {  setInt(maxHeight, v, null); }


  public Type getType() { return TYPE; }
  /**
   * Built by Sys.loadType from this class; getType returns it.
   */
  public static final Type TYPE =
    Sys.loadType(BWsOptions.class);


  public static BWsOptions make()
  {
    // Loads only while no instance is cached; the cast relies on load returning an object of this
    // TYPE.
    if (options == null)
      options = (BWsOptions)load(BWsOptions.TYPE);
    return options;
  }

  // Link color code: 1 for a LonLink, 0 for any other link.
  public int toLinkColorCode(BLink v)
  {
    // A null link falls through to 0; the match is on the exact type name, so a subtype with
    // another name also gives 0.
    if ((v != null) && (v.getType().getTypeName().equals("LonLink")))
      return 1;
    return 0;
  }

  public int toLinkColorCode(Knob c)
  {
    // Every Knob yields 0, whatever its link, null included.
    return 0;
  }

  /**
   * Cache filled by make() and returned on each later call.
   */
  private static BWsOptions options;
}
