// Stand-in for the host framework's TextUtil.
package javax.baja.nre.util;

public final class TextUtil
{
  public static String getClassName(Class c) { return c.getSimpleName(); }

  public static String[] split(String s, char sep)
  {
    return s.split(java.util.regex.Pattern.quote(String.valueOf(sep)), -1);
  }

  public static String[] splitAndTrim(String s, char sep)
  {
    String[] a = split(s, sep);
    for (int i = 0; i < a.length; i++) a[i] = a[i].trim();
    return a;
  }
}
