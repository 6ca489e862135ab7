// Stand-in for the host framework's BAccelerator: a key stroke such as "Ctrl+A".
package javax.baja.ui;

import javax.swing.KeyStroke;

public final class BAccelerator
{
  public static BAccelerator make(String s) { return new BAccelerator(s); }

  private BAccelerator(String s) { this.s = s; }

  public KeyStroke toKeyStroke()
  {
    String[] parts = s.split("\\+");
    StringBuilder k = new StringBuilder();
    for (int i = 0; i < parts.length - 1; i++) k.append(parts[i].toLowerCase()).append(' ');
    return KeyStroke.getKeyStroke(k + parts[parts.length - 1].toUpperCase());
  }

  private final String s;
}
