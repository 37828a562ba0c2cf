/*
 * Stand-in for the SAF framework's crash-report utilities, a replacement doing the work: the crash
 * broadcast, the record's time, the head's property and report time, and the dump of a request.
 */
package valledor.framework.logreport.monitor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import valledor.framework.logreport.monitor.handler.ListenerLogreport;
import valledor.framework.logreport.monitor.model.CrashRecord;
import valledor.framework.logreport.monitor.report.TimeInfo;

public final class ReportUtils {
	private static final String TAG = "ReportUtils";
	/** 设备属性：系统（内核）版本 */
	public static final String PROPERTY_KEY = "os.version";
	static final String ACTION_CRASH_ERROR = "saf.framework.logreport.action.SERVICE_MONITOR_CRASH_ERROR";

	private ReportUtils() {
	}

	/**
	 * 发送异常广播给 ListenerLogreport，ERROR 为 "appId-timeStamp-type"；
	 * 指明接收者，服务里注册的同一接收者不会再收一次。
	 */
	public static void report(Context context, String type) {
		Intent intent = new Intent(ACTION_CRASH_ERROR);
		intent.setClass(context, ListenerLogreport.class);
		intent.putExtra("ERROR", context.getPackageName() + "-"
				+ System.currentTimeMillis() + "-" + type);
		Log.v(TAG, "report " + intent.getStringExtra("ERROR"));
		context.sendBroadcast(intent);
	}

	/** 异常的时间：记录里的时间戳，没有记录或时间戳时取当前时间 */
	public static TimeInfo buildTimeInfo(CrashRecord record) {
		String timeStamp = record != null ? record.getTimeStamp() : null;
		if (timeStamp == null || timeStamp.trim().length() == 0) {
			timeStamp = String.valueOf(System.currentTimeMillis());
		}
		return new TimeInfo(timeStamp.trim());
	}

	public static String getProperty(String key) {
		String value = System.getProperty(key);
		return value != null ? value : "";
	}

	public static String getReportTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public static void dump(String data, String name) {
		Log.v(TAG, name + ": " + data);
	}
}
