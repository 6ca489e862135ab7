// Stand-in for the host framework's UiLexicon: the toolkit's own lexicon.
package javax.baja.ui.util;

import javax.baja.sys.BModule;
import javax.baja.util.Lexicon;

public final class UiLexicon
{
  public static final UiLexicon bajaui = new UiLexicon("bajaui");

  private UiLexicon(String module)
  {
    this.module = new BModule(module);
    this.lex = Lexicon.make(module);
  }

  public String getText(String key) { return lex.getText(key); }

  public final BModule module;
  private final Lexicon lex;
}
