// Stand-in for the host framework's StyleUtils: edits the space-separated style classes.
package com.tridium.ui.theme.custom.nss;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.baja.ui.style.IStylable;

public final class StyleUtils
{
  public static void addStyleClass(IStylable target, String cls)
  {
    Set<String> s = classes(target);
    s.add(cls);
    target.setStyleClasses(String.join(" ", s));
  }

  public static void removeStyleClass(IStylable target, String cls)
  {
    Set<String> s = classes(target);
    s.remove(cls);
    target.setStyleClasses(String.join(" ", s));
  }

  private static Set<String> classes(IStylable target)
  {
    Set<String> s = new LinkedHashSet<>();
    for (String c : target.getStyleClasses().split(" ")) if (!c.isEmpty()) s.add(c);
    return s;
  }
}
