/*
 * Stand-in for the SAF crash report's record: one saved crash, as RecordStore keeps it.
 */
package valledor.framework.logreport.monitor.model;

public final class CrashRecord {
	private String id;
	private String appId;
	private String timeStamp;
	private String errorType;
	private String crashInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public String getCrashInfo() {
		return crashInfo;
	}

	public void setCrashInfo(String crashInfo) {
		this.crashInfo = crashInfo;
	}
}
