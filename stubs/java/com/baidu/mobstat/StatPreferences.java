/*
 * Replacement for the Baidu mobstat SDK's stored state: the closed sessions waiting to be sent (as
 * JSON) and the welcome flag, in the app's SharedPreferences.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mobstat.util.StatLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class StatPreferences {
	private static final String FILE = "mobstat";
	private static final String SESSIONS = "sessions";
	private static final String WELCOME = "welcome_shown";

	private static final StatPreferences instance = new StatPreferences();

	private Context currentContext;
	private volatile boolean welcomeShown;

	static StatPreferences getInstance() {
		return instance;
	}

	synchronized void setCurrentContext(Context context) {
		if (context != null) {
			currentContext = context.getApplicationContext();
		}
	}

	synchronized Context getCurrentContext() {
		return currentContext;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/** Reads the stored flag; the answer is kept for isWelcomeShown. */
	boolean checkWelcomeShown(Context context) {
		welcomeShown = prefs(context).getBoolean(WELCOME, false);
		return welcomeShown;
	}

	boolean isWelcomeShown() {
		return welcomeShown;
	}

	/** Stores the flag for the later starts; isWelcomeShown keeps this start's answer. */
	void setWelcomeShown(Context context) {
		prefs(context).edit().putBoolean(WELCOME, true).commit();
	}

	/** Appends a closed session to the stored ones of the current context. */
	synchronized void saveSession(String json) {
		if (currentContext == null) {
			StatLog.log("stat", "no context, session lost: " + json);
			return;
		}
		List<String> sessions = getSessions(currentContext);
		sessions.add(json);
		store(currentContext, sessions);
	}

	synchronized List<String> getSessions(Context context) {
		List<String> sessions = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(prefs(context).getString(SESSIONS, "[]"));
			for (int i = 0; i < array.length(); i++) {
				sessions.add(array.getString(i));
			}
		} catch (JSONException e) {
			StatLog.log("stat", "stored sessions unreadable: " + e);
		}
		return sessions;
	}

	/** Drops the first {@code count} stored sessions (those the server accepted). */
	synchronized void dropSessions(Context context, int count) {
		List<String> sessions = getSessions(context);
		store(context, sessions.subList(Math.min(count, sessions.size()), sessions.size()));
	}

	private void store(Context context, List<String> sessions) {
		prefs(context).edit().putString(SESSIONS, new JSONArray(sessions).toString()).commit();
	}
}
