// Stand-in for the host framework's BUserOptions: a user's options, saved to a properties file
// in the directory the system property baja.options.dir names (~/.baja/options by default).
package javax.baja.ui.options;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.baja.sys.BComplex;
import javax.baja.sys.BSimple;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;

public abstract class BUserOptions
  extends BComplex
{
  /** A new instance of the type with the values saved last. */
  public static BUserOptions load(Type type)
  {
    try
    {
      BUserOptions options = (BUserOptions)type.getInstance();
      File f = file(type);
      if (f.exists())
      {
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(f)) { props.load(in); }
        for (Slot s : options.getSlots())
        {
          String v = props.getProperty(s.getName());
          if (v != null) options.set((Property)s, (BSimple)((BSimple)options.get((Property)s)).decodeFromString(v), null);
        }
      }
      return options;
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Cannot load options " + type, e);
    }
  }

  public void save()
  {
    Properties props = new Properties();
    for (Slot s : getSlots())
      props.setProperty(s.getName(), ((BSimple)get((Property)s)).encodeToString());
    File f = file(getType());
    f.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(f))
    {
      props.store(out, null);
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Cannot save options " + getType(), e);
    }
  }

  private static File file(Type type)
  {
    String dir = System.getProperty("baja.options.dir", System.getProperty("user.home") + "/.baja/options");
    return new File(dir, type.getTypeName() + ".properties");
  }
}
