/*
 * Draws a wire on the wire sheet as a set of one-cell tiles that a subclass supplies through
 * buildTiles. During layout, doLayout rebuilds the tiles. Glyph.layout then calls fillGrid, which
 * writes each tile's type into the shared ws.grid and records the tiles' min and max p and q;
 * contains, inside and repaintSelection all depend on those bounds. paint picks tile images by
 * color code, highlight border and selection. print strokes plain black lines for each tile type.
 * The nested commands hyperlink away using getGotoOrd, which a subclass must override because the
 * base version throws.
 */
package com.tridium.wiresheet;

import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.HyperlinkInfo;

////////////////////////////////////////////////////////////////
//
////////////////////////////////////////////////////////////////

/**
 * LinkGlyph is the abstract implementation of the paint square
 * grid wires between slot bars selectable by mouse.
 */
public abstract class LinkGlyph
  extends Glyph
{
  ////////////////////////////////////////////////////////////////
  // Link support
  ////////////////////////////////////////////////////////////////

  public abstract StdComponentGlyph getSourceComponentGlyph();

  public abstract StdComponentGlyph getTargetComponentGlyph();

  public abstract SlotBarGlyph getSourceSlotGlyph();

  public abstract SlotBarGlyph getTargetSlotGlyph();

  /**
   * The test is by identity, so a null argument returns true when either endpoint glyph is null.
   */
  public boolean isLinkedTo(ComponentGlyph glyph)
  { 
    return (glyph == getSourceComponentGlyph() ||
            glyph == getTargetComponentGlyph());
  }
  
  ////////////////////////////////////////////////////////////////
  // Event handling
  ////////////////////////////////////////////////////////////////

  public abstract String getStatusMessage();

  public abstract int getLinkColorCode();

  public boolean isSelectable() { return true; }

  /**
   * The key is fixed in the constructor, and final so that subclasses cannot report a different
   * key.
   */
  public final Object getSelectionKey() { return selectionKey; }
  
  public void popup(double x, double y)
  {
    // Links have no menu of their own, so a right-click shows the sheet's background popup.
    ws.controller.doBackgroundPopup(x, y);  
  }

  public void mouseEntered()
  {
    showStatus(getStatusMessage());
  }

////////////////////////////////////////////////////////////////
// Bounds
////////////////////////////////////////////////////////////////

  public boolean contains(int p, int q)
  {
    // Cheap rejection against the tile bounding box before scanning the tiles. With no tiles,
    // fillGrid leaves minP at Integer.MAX_VALUE and maxP at Integer.MIN_VALUE, so every point
    // fails here. For tiles at (4,2) and (5,2), the point (6,2) is rejected because maxP is 5.
    if (p < minP || p > maxP || q < minQ || q > maxQ)
      return false;

    Tile[] tiles = this.tiles;
    for(int i=0; i<tiles.length; ++i)
      if (tiles[i].contains(p, q)) return true;
    return false;
  }

  public boolean inside(RectGeom geom)
  {
    // Compares the pixel extent of the tiles with geom. The last tiles end one wixel past maxP and
    // maxQ.
    if( minP * ws.grid.wixel < geom.x )
      return false;
    if( minQ * ws.grid.wixel < geom.y )
      return false;
    // Example with wixel 10, minP 3 and maxP 5: the tiles span pixels 30 to 60. So a geom with x
    // 30 and width 30 passes, while width 29 fails.
    if( (maxP+1) * ws.grid.wixel > geom.x + geom.width )
      return false;
    if( (maxQ+1) * ws.grid.wixel > geom.y + geom.height )
      return false;
    
    return true;
  }
  
  public final void doLayout(Glyph[] kids)
  {
    // The tiles must be rebuilt here because fillGrid, which runs right after doLayout, reads
    // them. The zero offset means childAt hands grid coordinates to contains unchanged.
    tiles = buildTiles();
    setWixelBounds(0, 0, 0, 0);
  }

  protected final void fillGrid()
  {
    // The limits start at the extremes so that the first tile sets all four.
    int minP = Integer.MAX_VALUE;
    int minQ = Integer.MAX_VALUE;
    int maxP = Integer.MIN_VALUE;
    int maxQ = Integer.MIN_VALUE;
    for(int i=0; i<tiles.length; ++i)
    {
      Tile tile = tiles[i];
      int p = tile.p;
      int q = tile.q;
      // Marks the tile's grid cell with its tile type.
      ws.grid.set(p, q, tile.type);
      minP = Math.min(minP, p);
      minQ = Math.min(minQ, q);
      maxP = Math.max(maxP, p);
      maxQ = Math.max(maxQ, q);
    }

    this.minP = minP;
    this.minQ = minQ;
    this.maxP = maxP;
    this.maxQ = maxQ;
  }

  /**
   * Create the paint tiles. This is called
   * within doLayout() before the children are laid out.
   */
  protected abstract Tile[] buildTiles();

  ////////////////////////////////////////////////////////////////
  // Rendering
  ////////////////////////////////////////////////////////////////

  /**
   * Repaint's the area covered by the wire's tiles.
   */
  public void repaintSelection()
  {
    // Repaints from the tile extent rather than pw and ph, which doLayout set to zero. Example:
    // minP 2, maxP 4, wixel 8 gives px 16 and pw 24.
    int px = minP*ws.grid.wixel;
    int py = minQ*ws.grid.wixel;
    int pw = (maxP-minP+1)*ws.grid.wixel;
    int ph = (maxQ-minQ+1)*ws.grid.wixel;
    ws.getCanvas().repaint(px, py, pw, ph);
  }

  public final void paint(Graphics g)
  {
    // A border of -1 means no highlight. If both ends are selected, the source's selection index
    // wins over the target's.
    int border = -1;
    if (BWsOptions.make().getLinkHighlighting())
    {
      StdComponentGlyph source = getSourceComponentGlyph();
      StdComponentGlyph target = getTargetComponentGlyph();    
      if (source != null && source.isSelected())
      {
        border = source.getSelectionIndex();
      }
      
      if (border == -1 && target != null && target.isSelected())
      {
        border = target.getSelectionIndex();
      }
    } 
    
    // The image set is chosen once per paint. Each tile is then drawn at the pixel x and y it
    // stored when it was built.
    TileImages.Wimages wimages = TileImages.get(getLinkColorCode(), border, isSelected());
    Tile[] tiles = this.tiles;
    for(int i=0; i<tiles.length; ++i)
    {
      Tile t = tiles[i];
      wimages.paint(g, ws.grid.wixel, t.type, t.x, t.y);
    }
  }

  /**
   * Paint this selection - does nothing.
   */
  public void paintSelection(Graphics g)
  {
  }

////////////////////////////////////////////////////////////////
// Print
////////////////////////////////////////////////////////////////

  public void print(WsPrinting printing)
  {
    Graphics g = printing.graphics;

    // Printing ignores the link color code and always draws in black.
    g.setBrush(BColor.black.toBrush());

    Tile[] tiles = this.tiles;
    double wixel = printing.wixel;
    for(int i=0; i<tiles.length; ++i)
    {
      Tile tile = tiles[i];

      // tile types 3 and 4 are only printed when links are painted
      if (!printing.paintLinks && 
        (tile.type == 3 || tile.type == 4))
        continue;

      // Positions are rescaled with printing.wixel rather than taken from the tile's screen
      // pixels, so the printout follows the print scale.
      double x = tile.p*wixel;
      double y = tile.q*wixel;

      printTile(printing, x, y, tile.type);

      // A type 4 tile puts the name just right of its cell, and a type 3 tile starts it one wixel
      // to the left. With wixel 10, a type 4 tile at x 50 draws its label at x 62.
      if (tile.type == 4)
      {
        if (linkName != null)
        {
          g.setFont(printing.small);
          g.drawString(linkName, x+wixel+2, y+printing.small.getAscent());
        }
      }
      else if (tile.type == 3)
      {
        if (linkName != null)
        {
          g.setFont(printing.small);
          g.drawString(linkName, x-wixel, y+printing.small.getAscent());
        }
      }
    }
  }

  /**
   * Paint the tile to the graphics.
   */
  private final void printTile(WsPrinting printing, double x, double y, int tile)
  {
    Graphics g = printing.graphics;

    double wixel = printing.wixel;
    double halfWixel = wixel/2;
    // Types 1, 3 and 4 draw a horizontal mid-line, type 2 a vertical one, and types 5 and 6 both.
    // Types 7 to 10 draw a diagonal between two edge midpoints. Any other type prints a console
    // message and draws nothing.
    switch(tile)
    {
      case 1:  g.strokeLine(x, y+halfWixel, x+wixel,  y+halfWixel);  break;
      case 2:  g.strokeLine(x+halfWixel, y, x+halfWixel, y+wixel);   break;
      case 3:  g.strokeLine(x, y+halfWixel, x+wixel,  y+halfWixel);  break;
      case 4:  g.strokeLine(x, y+halfWixel, x+wixel,  y+halfWixel);  break;
      case 5:
      case 6:  g.strokeLine(x, y+halfWixel, x+wixel,  y+halfWixel);  g.strokeLine(x+halfWixel, y, x+halfWixel, y+wixel);  break;
      case 7:  g.strokeLine(x, y+halfWixel, x+halfWixel, y);          break;
      case 8:  g.strokeLine(x, y+halfWixel, x+halfWixel, y+wixel);    break;
      case 9:  g.strokeLine(x+halfWixel, y, x+wixel, y+halfWixel);    break;
      case 10: g.strokeLine(x+halfWixel, y+wixel, x+wixel, y+halfWixel);  break;
    default:
      System.out.println("???printTile??? " + tile);
    }
  }

  ////////////////////////////////////////////////////////////////
  // Goto
  ////////////////////////////////////////////////////////////////

  class GotoCommand
    extends Command
  {

    GotoCommand()
    {
      super(LinkGlyph.this.ws.getCanvas(), WsConst.lex, "linkGoto");
      this.owner = LinkGlyph.this;
    }
    
    public CommandArtifact doInvoke(CommandEvent event)
    {
      BOrd ord = owner.getGotoOrd();
            
      // An "h:" handle ord is resolved against the controller's container and swapped for that
      // component's nav ord before the hyperlink is made.
      if( ord.toString().startsWith("h:") )
      {
        BComponent comp = (BComponent)ord.get( owner.ws.controller.container );
        ord = comp.getNavOrd();
      }
      
      owner.ws.getWbShell().hyperlink(new HyperlinkInfo(ord, event.getInputEvent()));
      
      return null;
    }
    
    final LinkGlyph owner;
  }

  // used by commands
  BOrd getGotoOrd()
  {
    throw new IllegalStateException();
  }

  /**
   * Perform a Go To Link hyperlink on the source and passes out the source and target information
   * to the new view.
   */
  protected class GotoLinkCommand
    extends Command
  {
    protected GotoLinkCommand()
    {
      super(LinkGlyph.this.ws.getCanvas(), WsConst.lex, "linkGotoLink");
      this.owner = LinkGlyph.this;
    }
    
    @Override
    public CommandArtifact doInvoke(CommandEvent event)
      throws Exception
    {
      // The ord is resolved against the view's current value space, and its parent component
      // becomes the base of the new ord. The view type follows "|view:", and the four query values
      // are joined by ";". The base getters return empty strings, so the values stay empty unless
      // a subclass overrides them.
      BOrd comOrd = owner.getGotoOrd();      
      BObject target = owner.ws.getView().getCurrentValueSpace();
      BComponent component = (BComponent)comOrd.get(target);
      component = (BComponent)component.getParent();
      
      StringBuffer link = new StringBuffer();
      link.append(component.getNavOrd().toString());
      link.append("|view:");
      link.append(owner.ws.getView().getType().toString()).append("?");
      link.append("sHandle").append("=").append(owner.getGotoLinkSourceHandle()).append(";");
      link.append("sSlot").append("=").append(owner.getGotoLinkSourceSlotName()).append(";");
      link.append("tHandle").append("=").append(owner.getGotoLinkTargetHandle()).append(";");
      link.append("tSlot").append("=").append(owner.getGotoLinkTargetSlotName());

      BOrd hl = BOrd.make(link.toString());
      
      owner.ws.getWbShell().hyperlink(new HyperlinkInfo(hl, event.getInputEvent()));
      
      return null;
    }
    
    final LinkGlyph owner;
  }
  
  String getGotoLinkSourceHandle()
  {
    return "";
  }
  
  String getGotoLinkSourceSlotName()
  {
    return "";
  }
  
  String getGotoLinkTargetHandle()
  {
    return "";
  }
  
  String getGotoLinkTargetSlotName()
  {
    return "";
  }
  
  /**
   * Returns a handle from an ord.
   */
  protected String getHandleFromOrd(BOrd ord)
  {
    String handle = "";     
    
    //Try to navigate the ords.
    OrdQuery[] values = ord.parse();
    // The body of the first query with scheme "h" is returned as it is, without resolving the ord.
    for(int i = 0; i < values.length; i++)
    {
      OrdQuery query = values[i];
      if(query.getScheme().equals("h")) 
      {
        handle = query.getBody();
        return handle;
      }
    }       
    
    // Otherwise the ord is resolved against the controller's container. The handle is taken only
    // when the result is a component, and any other result throws.
    BObject obj = ord.get(ws.controller.container);
    if(obj.isComponent())
    {
      handle = obj.asComponent().getHandle().toString();
      return handle;
    }
    
    throw new IllegalStateException();
  }

  Object selectionKey;
  /**
   * Only tiles of type 3 and 4 print this name, and a null name prints no label.
   */
  String linkName;  // set this to a named display string (or null)
  
  public int getMinP() { return minP; }
  
  public int getMinQ() { return minQ; } 
  
  public int getMaxP() { return maxP; } 
  
  public int getMaxQ() { return maxQ; } 
  
  /**
   * Grid-unit bounds of the tiles, written by fillGrid. They stay zero until the first layout.
   */
  int minP;
  int minQ;
  int maxP;
  int maxQ;
  
  Tile[] tiles;

  private final void init()
  {
    this.tiles = new Tile[0];
    this.linkName = null;
  }
  
  protected LinkGlyph(BWireSheetPane ws, Object selectionKey)
  {
    super(ws);
    init();
    this.selectionKey = selectionKey;
    // Starts with 1x1 bounds; doLayout later resets them to zero at the origin.
    setWixelBounds(0, 0, 1, 1);
  }

////////////////////////////////////////////////////////////////
// Tile
////////////////////////////////////////////////////////////////

  /**
   * Tile is used by LinkGlyphs to define their paint
   * squares along with the grid index and the image
   * type.
   */
  public static class Tile
  {
    /**
     * A tile matches only its own single cell.
     */
    public final boolean contains(int px, int py)
    {
      return (p == px) && (q == py);
    }

    public String toString()
    {
      return "" + p + ',' + q + ',' + x + ',' + y + ',' + type;
    }

    public Tile(int p, int q, int type, BWireSheetPane ws)
    {
      this.p = p;
      this.q = q;
      // The pixel position is fixed when the tile is built, using the wixel size at that moment.
      // That is why doLayout rebuilds the tiles on each layout.
      this.x = p*ws.grid.wixel;
      this.y = q*ws.grid.wixel;
      this.type = type;
    }

    final int p;
    final int q;
    final int x;
    final int y;
    final int type;
  }
}
