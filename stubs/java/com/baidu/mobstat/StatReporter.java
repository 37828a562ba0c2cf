/*
 * Replacement for the Baidu mobstat SDK's reporter: keeps the report header (device, app, launch
 * count) and posts the saved sessions to the stat server (http://stat.example/mobstat/log), which
 * answers how many it accepted.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.baidu.mobstat.util.StatLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StatReporter {
	static final String URL = "http://stat.example/mobstat/log";
	private static final String LAUNCHES = "launches";

	private static JSONObject header;

	private StatReporter() {
	}

	/** Builds the device part of the header once. */
	static synchronized void prepare() {
		if (header != null) {
			return;
		}
		header = new JSONObject();
		try {
			header.put("o", "android");
			header.put("sv", Build.VERSION.SDK_INT);
			header.put("m", String.valueOf(Build.MODEL));
		} catch (JSONException e) {
			StatLog.log("stat", "header failed: " + e);
		}
	}

	/** Counts this start of the app and puts the app and the count into the header. */
	static synchronized void reportStart(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(SettingsAccess.FILE,
				Context.MODE_PRIVATE);
		int launches = prefs.getInt(LAUNCHES, 0) + 1;
		prefs.edit().putInt(LAUNCHES, launches).commit();
		try {
			header.put("pn", context.getPackageName());
			header.put("v", context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode);
			header.put("lc", launches);
		} catch (Exception e) {
			StatLog.log("stat", "reportStart failed: " + e);
		}
		StatLog.log("stat", "start #" + launches + " of " + context.getPackageName());
	}

	/** Posts the sessions; returns how many the server accepted (0 on failure). */
	static int send(List<String> sessions) {
		HttpURLConnection conn = null;
		try {
			JSONObject body = new JSONObject();
			synchronized (StatReporter.class) {
				body.put("he", header != null ? new JSONObject(header.toString()) : new JSONObject());
			}
			JSONArray array = new JSONArray();
			for (String s : sessions) {
				array.put(new JSONObject(s));
			}
			body.put("pr", array);
			conn = (HttpURLConnection) new URL(URL).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != 200) {
				StatLog.log("stat", "send refused: " + conn.getResponseCode());
				return 0;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;) {
				answer.write(buf, 0, n);
			}
			in.close();
			int accepted = new JSONObject(answer.toString("UTF-8")).optInt("accepted");
			StatLog.log("stat", "sent " + sessions.size() + ", accepted " + accepted);
			return accepted;
		} catch (Exception e) {
			StatLog.log("stat", "send failed: " + e);
			return 0;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
