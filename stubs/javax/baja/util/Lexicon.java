// Stand-in for the host framework's Lexicon: the texts of a module, read from
// lexicon/<module>.properties on the class path.
package javax.baja.util;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class Lexicon
{
  public static synchronized Lexicon make(String module)
  {
    return cache.computeIfAbsent(module, Lexicon::new);
  }

  private Lexicon(String module)
  {
    try (InputStream in = Lexicon.class.getResourceAsStream("/lexicon/" + module + ".properties"))
    {
      if (in != null) props.load(in);
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The text of a key, or the key itself when the lexicon has none. */
  public String getText(String key) { return props.getProperty(key, key); }

  private final Properties props = new Properties();
  private static final Map<String, Lexicon> cache = new HashMap<>();
}
