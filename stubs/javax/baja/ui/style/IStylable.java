// Stand-in for the host framework's IStylable: an object that style sheets can match.
package javax.baja.ui.style;

public interface IStylable
{
  String getStyleId();
  void setStyleId(String id);
  String getStyleClasses();
  void setStyleClasses(String classes);
  String getStyleSelector();
}
