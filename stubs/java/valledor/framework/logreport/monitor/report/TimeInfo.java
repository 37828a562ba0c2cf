/*
 * Stand-in for the SAF crash report's time part: the crash's time stamp, as
 * ReportUtils.buildTimeInfo gives it.
 */
package valledor.framework.logreport.monitor.report;

public final class TimeInfo {
	public final String timeStamp;

	public TimeInfo(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
