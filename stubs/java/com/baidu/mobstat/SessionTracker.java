/*
 * Replacement for the Baidu mobstat SDK's session tracker: on resume it starts the controller and
 * posts SessionStartTask with the gap since the last pause; on pause it records the page's event
 * (name, start, end) in the current StatSession.
 */
package com.baidu.mobstat;

import android.content.Context;

final class SessionTracker {
	private static final SessionTracker instance = new SessionTracker();

	final StatSession session = new StatSession();
	private Context context;
	private long resumeTime;
	private long pauseTime;

	static SessionTracker getInstance() {
		return instance;
	}

	/** Milliseconds of pause after which a resume starts a new session. */
	long getSessionInterval() {
		Context ctx = context;
		return ctx == null ? 30000L : SettingsAccess.getInstance().getSessionInterval(ctx) * 1000L;
	}

	static Context contextOf(Object activity) {
		return activity instanceof Context ? (Context) activity : null;
	}

	/** The new session started by SessionStartTask keeps the context it started in. */
	static void keepSessionContext(Context context) {
		if (context != null) {
			instance.context = context.getApplicationContext();
		}
	}

	synchronized void onResume(Context ctx) {
		context = ctx.getApplicationContext();
		StatPreferences.getInstance().setCurrentContext(ctx);
		StatController.getInstance().start(ctx);
		long now = System.currentTimeMillis();
		StatController.handler.post(new SessionStartTask(this, pauseTime, now, ctx, null, 1));
		resumeTime = now;
	}

	synchronized void onPause(Context ctx) {
		final String name = ctx.getClass().getName();
		final long start = resumeTime;
		final long end = System.currentTimeMillis();
		pauseTime = end;
		StatController.handler.post(new Runnable() {
			@Override
			public void run() {
				session.addEvent(name, start, end);
				session.setCount(session.getCount() + 1);
			}
		});
	}
}
