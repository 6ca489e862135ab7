/*
 * Holds the settings used to lay out a printed wire sheet and keeps a list of named links between
 * slots. The settings are a graphics target, drawing flags, a scale value and three fonts read
 * from the wiresheet lexicon. addStubLink reuses an existing link's name when a recorded link has
 * the same target slot, and addKnobLink does so when one has the same source slot. Otherwise both
 * fall through to addLink, which makes a new name "L1", "L2", and so on from a counter. Every call
 * appends one entry, so entries can share a name.
 */
package com.tridium.wiresheet;

import java.util.ArrayList;

import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.util.Lexicon;

/**
 * WsPrinting provides print layout services.
 *
 */
public class WsPrinting
{
  private final void init()
  {
    this.links = new ArrayList();
    // The counter starts at 1, so the first generated name is "L1".
    this.count = 1;

    // Each font is built from the text stored under its lexicon key.
    bold    = BFont.make(lex.getText("ws.pdf.font.bold"));
    plain   = BFont.make(lex.getText("ws.pdf.font.plain"));
    small   = BFont.make(lex.getText("ws.pdf.font.small"));
  }

  public String addStubLink(String sourceSlotName, String targetSlotName)
  {
    for(int i = 0; i < links.size(); i++)
    {
      Link link = (Link)links.get(i);
      // Only the first entry with an equal target is used: if L1 targets "in", a new stub to "in"
      // is stored under L1, L1 is returned, and the counter does not advance.
      if (link.target.equals(targetSlotName))
      {
        links.add(new Link(link.name, sourceSlotName, targetSlotName));
        return link.name;
      }
    }

    return addLink(sourceSlotName, targetSlotName);
  }

  public String addKnobLink(String sourceSlotName, String targetSlotName)
  {
    for(int i = 0; i < links.size(); i++)
    {
      Link link = (Link)links.get(i);
      // Matches on the source slot instead, so every knob from the same source shares the name of
      // the first link recorded from it.
      if (link.source.equals(sourceSlotName))
      {
        links.add(new Link(link.name, sourceSlotName, targetSlotName));
        return link.name;
      }
    }

    return addLink(sourceSlotName, targetSlotName);
  }

  private final String addLink(String sourceSlotName, String targetSlotName)
  {
    // Post-increment uses the current value and then bumps it: count 3 gives "L3" and leaves 4.
    String name = "L" + (count++);
    links.add(new Link(name, sourceSlotName, targetSlotName));
    return name;
  }

  /**
   * Returns the internal list itself, not a copy, so callers see later additions.
   */
  public ArrayList getLinks() { return links; }

  public WsPrinting()
  {
    init();
  }

  class Link
  {
    public Link(String name, String source, String target) 
    { 
      this.name = name; 
      this.source = source; 
      this.target = target; 
    }
    public String name;
    public String source;
    public String target;
  }

  static Lexicon lex = Lexicon.make("wiresheet");

  private ArrayList links;
  private int count;
  public Graphics graphics; 
  public boolean  showTitleBox; 
  public boolean  paintValues  ; 
  public boolean  paintLinks   ; 
  public double   wixel      ; 
  public BFont    bold       ;
  public BFont    plain      ;
  public BFont    small      ;
}
