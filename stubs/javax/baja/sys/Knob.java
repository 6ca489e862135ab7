// Stand-in for the host framework's Knob: the source side of a link.
package javax.baja.sys;

public interface Knob
{
  String getSourceSlotName();
}
