// Stand-in for the host framework's BWsTextBlock: a wire sheet child that shows text.
package javax.baja.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public class BWsTextBlock
  extends BComponent
{
  public static final Property text = newProperty(0, "", null);
  public static final Property font = newProperty(0, "12pt SansSerif", null);
  public static final Property foreground = newProperty(0, "#000000", null);
  public static final Property background = newProperty(0, "#ffffcc", null);
  public static final Property border = newProperty(0, true, null);
  public static final Property selectable = newProperty(0, true, null);

  public String getText() { return getString(text); }
  public String getFont() { return getString(font); }
  public String getForeground() { return getString(foreground); }
  public String getBackground() { return getString(background); }
  public boolean getBorder() { return getBoolean(border); }
  public boolean getSelectable() { return getBoolean(selectable); }
}
