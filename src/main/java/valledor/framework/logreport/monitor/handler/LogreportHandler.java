/*
 * Runs as a background service that stores crash records and uploads them to a server one at a
 * time. A crash broadcast reaches onStart, is parsed into a CrashRecord and passed to CrashSaver,
 * which stores it and calls postData. postData picks the next stored record, prepares a PostStep
 * over the queried list and sends the record through sendDeviceLog. ReportCallback then either
 * runs that step to continue or steps index back and stops. The fields index, pendingCount,
 * currentRecord, crashInfo, errorIds and busy are shared by all these classes.
 */
package valledor.framework.logreport.monitor.handler;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import valledor.framework.utils.codec.Base64Encoder;
import valledor.framework.logreport.monitor.ReportUtils;
import valledor.framework.logreport.monitor.model.CrashRecord;
import valledor.framework.logreport.monitor.report.DeviceInfo;
import valledor.framework.logreport.monitor.report.LogInfo;
import valledor.framework.logreport.monitor.report.RequestBuilder;
import valledor.framework.logreport.monitor.report.TimeInfo;
import valledor.framework.logreport.monitor.store.RecordStore;
import valledor.framework.logreport.monitor.http.HttpPostTask;

public class LogreportHandler extends Service {
	private final String TAG = "LogreportHandler";
	ListenerLogreport receiver = new ListenerLogreport();
	private String extraKey = "ERROR";

	CrashRecord currentRecord;
	String crashInfo;
	/**
	 * 网络状态监控
	 */
	private ConnectivityManager connectivityManager;
	/**
	 * 用于投递延迟发送任务的 Handler
	 */
	Handler handler = new Handler();
	/**
	 * Step that runNext runs after a successful upload. Each postData replaces it, and PostStep
	 * sets it to null at the end of a batch.
	 */
	ReportStep httpTask;

	/**
	 * Points one past the record being sent. Every failure path subtracts one so the next postData
	 * resends that record, and only PostStep resets it to 0.
	 */
	int index = 0;
	int pendingCount;
	/**
	 * 上报成功的ID列表
	 */
	List errorIds = new ArrayList();

	/**
	 * 是否有数据在发送或者其他数据在处理；
	 */
	volatile boolean busy = false;

	private String logData;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("saf.framework.logreport.action.SERVICE_MONITOR_CRASH_ERROR");
		intentFilter.addAction(ACTION_SENDREPORT);

		registerReceiver(receiver, intentFilter);

		Log.e(TAG, " music handler onCreate");
	}

	public void onDestroy() {
		Log.d(TAG, "LogreportHandler onDestroy enter");
		super.onDestroy();
		unregisterReceiver(receiver);
		System.exit(0);
		Log.d(TAG, "LogreportHandler onDestroy exit");
	}

	public void onStart(Intent intent, int startId) {
		Log.v(TAG, "entering onStart");
		if (intent == null) {
			Log.v(TAG, "intent is null");
			return;
		}
		String action = intent.getAction();
		if (action == null) {
			Log.v(TAG, "action is null");
			return;
		}
		Log.v(TAG, "music handler receive action = " + action);
		if ("saf.framework.logreport.action.SERVICE_MONITOR_CRASH_ERROR".equals(action)) {
			String info = intent.getStringExtra(extraKey);
			Log.v(TAG, "intent extra info : " + info);
			
			// 转换到对象
			CrashRecord record = null;
			// The extra must read appId-timeStamp-errorType, so "abc-123456-NPE" (14 characters)
			// gives those three fields. A value of 10 characters or fewer after trimming, or with
			// fewer than three hyphen-separated parts, leaves record null and nothing is saved.
			// Parts past the third are ignored.
			if (info != null && info.trim().length() > 10) {
				String[] infoSeg = info.split("-");
				if (infoSeg.length >= 3) {
					record = new CrashRecord();
					record.setAppId(infoSeg[0]);
					record.setTimeStamp(infoSeg[1]);
					record.setErrorType(infoSeg[2]);
				} else {
					Log.v(TAG, "intent extra info has too few segments");
				}
			}
			
			TimeInfo timeInfo = ReportUtils.buildTimeInfo(record);
			Log.e(TAG, "mei.TimeStamp-->" + timeInfo.timeStamp);

			
			if (record != null) {
				new CrashSaver(this, timeInfo.timeStamp, record, timeInfo).start();
			}
		} else if (ACTION_SENDREPORT.equals(action)) {
			Log.v(TAG, "enter ACTION_SENDREPORT send");
			postData();
			Log.v(TAG, "leave ACTION_SENDREPORT send");
		}
	}

	static final String ACTION_SENDREPORT = "saf.framework.logreport.monitor.handler.ACTION_SENDREPORT";

	/**
	 * Returns at once while busy is set, so a crash or send request during an upload starts no
	 * second batch. Otherwise busy stays true until a later step clears it. With three stored
	 * records and index 0, record 0 is taken and index becomes 1 before sending.
	 */
	final synchronized void postData() {
		if (busy) {
			// 其他数据在处理；
			Log.v(TAG, "postData busy");
			return;
		} else {
			busy = true;
		}

		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
		boolean hasConnected = networkinfo != null && networkinfo.getState() == NetworkInfo.State.CONNECTED;

		if (!hasConnected) {
			busy = false;
			return;
		}

		List<CrashRecord> list = RecordStore.getInstance(this).queryAll();
		pendingCount = list.size();
		Log.e(TAG, "--> list size -->" + list.size());
		if (pendingCount == 0) {
			busy = false;
			return;
		}

		// index is kept between calls, so a value left at or past the list size ends the call
		// instead of reading beyond the list.
		if (index >= pendingCount) {
			busy = false;
			return;
		}

		currentRecord = list.get(index);
		crashInfo = currentRecord.getCrashInfo();
		index++;

		// 设置队列待处理和队列处理
		httpTask = new PostStep(this, list);

		// 发送程序异常日志；
		sendDeviceLog();

	}

	/**
	 * 发送设备信息到服务器；
	 */
	final void sendDeviceLog() {
		try {
			RequestBuilder requestBuilder = new RequestBuilder();

			DeviceInfo head = new DeviceInfo();

			head.crashLog = "[]";
			head.property = ReportUtils.getProperty(ReportUtils.PROPERTY_KEY);
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();

			head.imei = imei;
			head.reportTime = ReportUtils.getReportTime();

			LogInfo log = new LogInfo();

			logData = requestBuilder.add("head", head).add("log", log).build();

			// 处理"字符
			byte[] rawResult = logData.getBytes();

			byte[] result1 = new byte[rawResult.length];
			int index = 0;
			// Drops every byte 34, the double quote, and packs the remaining bytes into result1;
			// result2 then trims the array to the kept length. For example, the 9 bytes of
			// {"a":"b"} become the 5 bytes {a:b}.
			for (int i = 0; i < rawResult.length; i++) {
				if (rawResult[i] == 34) {
				} else {
					result1[index] = rawResult[i];
					index++;
				}

			}

			byte[] result2 = new byte[index];
			for (int i = 0; i < result2.length; i++) {
				result2[i] = result1[i];
			}
			logData = new String(result2);

			// 加上 DeviceLog= 前缀
			String encodeRequest = "DeviceLog=";
			encodeRequest += logData;

			logData = encodeRequest;

			Log.e(TAG, "result--> " + logData);

			appendCrashLog();

			ReportUtils.dump(logData, "result");

			// Posts on its own thread; ReportCallback then decides whether the batch continues.
			new HttpPostTask("http://devlog.example/SAFUpgradeServer/devlog", logData,
					new ReportCallback(this)).start();
			Log.e(TAG, "httpTask.execute --> ");

		} catch (Exception e) {
			e.printStackTrace();
			// 未能发送，同上报失败：下次从这一条重发
			index -= 1;
			busy = false;
		}
	}

	/**
	 * Pads crashInfo's bytes with spaces to a multiple of 3 so standard Base64 output carries no
	 * '=' padding; for example, 10 bytes become 12 and encode to 16 characters. Each '/' is then
	 * replaced with '*', and the result replaces the text CrashLog:[] in logData. If that text is
	 * absent, logData is unchanged.
	 */
	private void appendCrashLog() {
		byte[] bCrashInfo = crashInfo.getBytes();

		int orgLen = bCrashInfo.length;
		int newLen = orgLen;
		if (orgLen % 3 != 0) {
			newLen = (orgLen / 3 + 1) * 3;
		}

		byte[] buf = new byte[newLen];
		for (int i = 0; i < orgLen; i++) {
			buf[i] = bCrashInfo[i];
		}

		for (int j = orgLen; j < newLen; j++) {
			buf[j] = ' ';
		}

		String encodeCrashInfo = Base64Encoder.encode(buf);
		encodeCrashInfo = encodeCrashInfo.replaceAll("/", "*");
		encodeCrashInfo = "CrashLog:" + encodeCrashInfo;

		logData = logData.replace("CrashLog:[]", encodeCrashInfo);

	}

	/**
	 * Runs the current PostStep; ReportCallback calls this after an acknowledged upload.
	 */
	final void runNext() {
		if (httpTask != null) {
			httpTask.execute();
		}
	}

}
