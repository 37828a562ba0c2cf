/*
 * A single action run once the previous upload has been acknowledged.
 */
package valledor.framework.logreport.monitor.handler;

interface ReportStep {
	public void execute();
}
