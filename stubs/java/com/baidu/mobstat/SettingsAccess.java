/*
 * Replacement for the Baidu mobstat SDK's settings: the stored statistics settings with their
 * defaults, kept in the app's SharedPreferences.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.content.SharedPreferences;

final class SettingsAccess {
	static final String FILE = "mobstat_settings";
	/** Statistics on (1) or off (0). */
	static final String ENABLED = "enabled";
	/** Ordinal of the SendPolicy. */
	static final String POLICY = "send_policy";
	/** Hour of the day for ONCE_A_DAY. */
	static final String SEND_TIME = "send_time";
	/** Hours between two sends for SET_TIME_INTERVAL. */
	static final String SEND_INTERVAL = "send_interval";
	/** Seconds of pause after which the next resume starts a new session. */
	static final String SESSION_INTERVAL = "session_interval";

	private static final SettingsAccess instance = new SettingsAccess();

	static SettingsAccess getInstance() {
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	boolean isEnabled(Context context) {
		return prefs(context).getInt(ENABLED, 1) != 0;
	}

	int getPolicyIndex(Context context) {
		return prefs(context).getInt(POLICY, SendPolicy.APP_START.ordinal());
	}

	int getSendTime(Context context) {
		return prefs(context).getInt(SEND_TIME, 0);
	}

	int getSendInterval(Context context) {
		return prefs(context).getInt(SEND_INTERVAL, 1);
	}

	int getSessionInterval(Context context) {
		return prefs(context).getInt(SESSION_INTERVAL, 30);
	}

	/** Stores one setting, e.g. put(ctx, SESSION_INTERVAL, 1). */
	void put(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}
}
