/*
 * Replacement for the Baidu mobstat SDK's controller: one instance that at the first start runs
 * CheckTask (on the app's first start ever it shows the welcome, whose timer sends early) and then
 * StartupTask (stored settings, send policy), and sends the saved sessions through StatReporter on
 * its own handler thread.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.mobstat.util.StatLog;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;

final class StatController {
	/** All statistics work runs here, off the main thread. */
	static final Handler handler;

	static {
		HandlerThread thread = new HandlerThread("mobstat");
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	private static final StatController instance = new StatController();
	/** Milliseconds after the welcome its timer sends, unless StartupTask ran first. */
	private static final long WELCOME_DELAY = 500;
	/** Milliseconds from the first resume to StartupTask. */
	private static final long STARTUP_DELAY = 1000;

	boolean started;
	boolean welcomeShown;
	boolean sendOnStart = true;
	Timer welcomeTimer;
	SendPolicy policy = SendPolicy.APP_START;
	int sendTime;
	int sendInterval;
	/** Seconds from the start to the DelayedStartupTask's send. */
	int delaySeconds = 10;
	/** When the next scheduled send is due (epoch ms), 0 when none. */
	long nextSend;
	private long lastSend;
	private Runnable scheduled;

	static StatController getInstance() {
		return instance;
	}

	/** The first call posts CheckTask and, after the startup delay, StartupTask. */
	synchronized void start(Context context) {
		if (started) {
			return;
		}
		started = true;
		Context app = context.getApplicationContext();
		handler.post(new CheckTask(this, app));
		handler.postDelayed(new StartupTask(this, app), STARTUP_DELAY);
	}

	/**
	 * The welcome of the app's first start: stored for the later starts, and its timer sends
	 * the first log soon.
	 */
	synchronized void showWelcome(Context context) {
		StatLog.log("stat", "welcome: first start of " + context.getPackageName());
		StatPreferences.getInstance().setWelcomeShown(context);
		welcomeTimer = new Timer("mobstat-welcome", true);
		welcomeTimer.schedule(new WelcomeTimerTask(this, context), WELCOME_DELAY);
	}

	/** Called when StartupTask has cancelled the welcome timer. */
	static void clearWelcomeTimer(StatController controller) {
		controller.welcomeTimer = null;
	}

	/** Posts the next send the policy asks for (ONCE_A_DAY, SET_TIME_INTERVAL). */
	synchronized void scheduleLog(final Context context) {
		long now = System.currentTimeMillis();
		if (policy == SendPolicy.ONCE_A_DAY) {
			Calendar due = Calendar.getInstance();
			due.set(Calendar.HOUR_OF_DAY, sendTime);
			due.set(Calendar.MINUTE, 0);
			due.set(Calendar.SECOND, 0);
			due.set(Calendar.MILLISECOND, 0);
			if (due.getTimeInMillis() <= now) {
				due.add(Calendar.DAY_OF_MONTH, 1);
			}
			nextSend = due.getTimeInMillis();
		} else {
			nextSend = now + Math.max(1, sendInterval) * 3600000L;
		}
		if (scheduled != null) {
			handler.removeCallbacks(scheduled);
		}
		scheduled = new Runnable() {
			@Override
			public void run() {
				sendLog(context, 0);
				scheduleLog(context);
			}
		};
		handler.postDelayed(scheduled, nextSend - now);
	}

	/**
	 * Sends the saved sessions on the handler. Under SET_TIME_INTERVAL a send comes at most once in
	 * {@code interval} hours (0: always).
	 */
	void sendLog(final Context context, final int interval) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				send(context, interval);
			}
		});
	}

	private void send(Context context, int interval) {
		long now = System.currentTimeMillis();
		if (!sendOnStart || (policy == SendPolicy.SET_TIME_INTERVAL
				&& now - lastSend < interval * 3600000L)) {
			return;
		}
		StatPreferences prefs = StatPreferences.getInstance();
		Context ctx = context != null ? context : prefs.getCurrentContext();
		List<String> sessions = prefs.getSessions(ctx);
		if (sessions.isEmpty()) {
			return;
		}
		int accepted = StatReporter.send(sessions);
		if (accepted > 0) {
			prefs.dropSessions(ctx, accepted);
			lastSend = now;
		}
	}

	/**
	 * A session was closed and saved and a new one began (context may be null: then the current
	 * one). Under APP_START the new session is a start, so the saved sessions go now.
	 */
	void saveSession(Context context) {
		if (policy == SendPolicy.APP_START) {
			sendLog(context, 0);
		}
	}
}
