// Stand-in for the host framework's field editors: a dialog of the simple properties of a
// complex, each edited as its string encoding and written back when changed.
package javax.baja.workbench.fieldeditor;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComplex;
import javax.baja.sys.BSimple;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.ui.BWidget;

public final class BWbFieldEditor
{
  public static void dialog(BWidget owner, String title, BComplex value) throws Exception
  {
    List<Property> props = new ArrayList<>();
    for (Slot s : value.getSlots())
      if (s instanceof Property && value.get((Property)s) instanceof BSimple) props.add((Property)s);
    String[] names = new String[props.size()];
    String[] texts = new String[props.size()];
    for (int i = 0; i < names.length; i++)
    {
      names[i] = props.get(i).getName();
      texts[i] = ((BSimple)value.get(props.get(i))).encodeToString();
    }
    String[] edited = owner.getShell().editValues(title, names, texts);
    if (edited == null) return;
    for (int i = 0; i < names.length; i++)
    {
      BSimple old = (BSimple)value.get(props.get(i));
      if (!edited[i].equals(texts[i])) value.set(props.get(i), (BSimple)old.decodeFromString(edited[i]), null);
    }
  }
}
