// Stand-in for the host framework's CommandArtifact: what an invoked command leaves to undo.
package javax.baja.ui;

public interface CommandArtifact
{
  void undo() throws Exception;

  void redo() throws Exception;
}
