// Stand-in for the host framework's BIStatus: a value that carries a status.
package javax.baja.status;

public interface BIStatus
{
  BStatus getStatus();
}
