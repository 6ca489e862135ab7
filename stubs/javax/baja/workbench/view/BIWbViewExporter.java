// Stand-in for the host framework's BIWbViewExporter: marks an exporter of a view.
package javax.baja.workbench.view;

public interface BIWbViewExporter
{
}
