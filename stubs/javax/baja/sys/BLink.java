// Stand-in for the host framework's BLink: a property of its target component naming a source
// component by ord and a source slot; while it is in a component the source holds its knob.
package javax.baja.sys;

import com.tridium.sys.engine.NKnob;

import javax.baja.naming.BOrd;

public class BLink
  extends BComplex
{
  public static final Property sourceOrd = newProperty(0, BOrd.make(""), null);
  public static final Property sourceSlotName = newProperty(0, "", null);
  public static final Property targetSlotName = newProperty(0, "", null);

  public BLink(BOrd source, String sourceSlot, String targetSlot)
  {
    set(sourceOrd, source, null);
    setString(sourceSlotName, sourceSlot, null);
    setString(targetSlotName, targetSlot, null);
  }

  public BOrd getSourceOrd() { return (BOrd)get(sourceOrd); }
  public String getSourceSlotName() { return getString(sourceSlotName); }
  public String getTargetSlotName() { return getString(targetSlotName); }

  public BComponent getTargetComponent() { return (BComponent)getParent(); }

  /** The source resolved from the target, or null when the ord names nothing. */
  public BComponent getSourceComponent()
  {
    try
    {
      return (BComponent)getSourceOrd().get(getParent());
    }
    catch (RuntimeException e)
    {
      return null;
    }
  }

  void activate()
  {
    BComponent source = getSourceComponent();
    if (source == null) return;
    knob = new NKnob(this, source);
    source.addKnob(knob);
  }

  void deactivate()
  {
    if (knob == null) return;
    ((BComponent)knob.getSourceComponent()).removeKnob(knob);
    knob = null;
  }

  /** An edit moves the knob to the source now named, then tells the target. */
  protected void changed(Property p, Context cx)
  {
    if (getParent() == null) return;
    deactivate();
    activate();
    super.changed(p, cx);
  }

  private NKnob knob;
}
