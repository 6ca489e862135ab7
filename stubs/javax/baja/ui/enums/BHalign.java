// Stand-in for the host framework's BHalign: horizontal alignment.
package javax.baja.ui.enums;

public final class BHalign
{
  public static final BHalign left = new BHalign();
  public static final BHalign center = new BHalign();

  private BHalign() {}
}
