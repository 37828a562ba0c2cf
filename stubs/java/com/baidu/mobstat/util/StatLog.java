/*
 * Replacement for the Baidu mobstat SDK's log helper: writes the statistics messages to the Android
 * log under their tag.
 */
package com.baidu.mobstat.util;

import android.util.Log;

public final class StatLog {
	private static final String TAG = "stat";

	private StatLog() {
	}

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
