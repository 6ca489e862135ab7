// Stand-in for the host framework's Subject: the objects a command or menu acts on.
package javax.baja.ui;

public class Subject
{
  public Subject(Object[] objects) { this.objects = objects; }

  private final Object[] objects;
}
