/*
 * Values shared by the sheet classes that implement this interface: cursors for each interaction,
 * brushes for components and links, and the lexicon the commands take their text from.
 */
package com.tridium.wiresheet;

import javax.baja.gx.BColor;
import javax.baja.ui.MouseCursor;
import javax.baja.util.Lexicon;

/**
 * WsConst holds the cursors, brushes and lexicon shared by the wire sheet classes.
 */
public interface WsConst
{
  public static final MouseCursor normalCursor     = MouseCursor.normal;
  public static final MouseCursor linkSourceCursor = MouseCursor.hand;
  /**
   * The link target and the rubber band use the same crosshair cursor.
   */
  public static final MouseCursor linkTargetCursor = MouseCursor.crosshair;
  public static final MouseCursor moveCursor       = MouseCursor.move;
  public static final MouseCursor rubberBandCursor = MouseCursor.crosshair;

  public static final BColor componentFg    = BColor.black;
  /**
   * StdComponentGlyph paints the header and outline of a component pending a move in this grey.
   */
  public static final BColor cutComponentFg = BColor.make(0xbbbbbb);
  public static final BColor linkOverSource = BColor.make(0x66cc66);
  public static final BColor linkOverTarget = BColor.make(0xff9933);
  public static final BColor hatchFg        = BColor.make(0xaaaaaa);

  /**
   * The lexicon the menu title and the Show Thumbnail toggle take their text from.
   */
  public static final Lexicon lex = Lexicon.make("wiresheet");
}
