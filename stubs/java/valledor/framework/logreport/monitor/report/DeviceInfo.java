/*
 * Stand-in for the head of the SAF device log: the fields LogreportHandler fills, written by
 * RequestBuilder with capitalised names (CrashLog, ...).
 */
package valledor.framework.logreport.monitor.report;

public final class DeviceInfo {
	public String crashLog;
	public String property;
	public String imei;
	public String reportTime;
}
