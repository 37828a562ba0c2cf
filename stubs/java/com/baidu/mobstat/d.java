/*
 * Replacement for the Baidu mobstat SDK's entry that MainActivity calls (missing from the first
 * commit): a(ctx) on resume, b(ctx) on pause.
 */
package com.baidu.mobstat;

import android.content.Context;

public final class d {
	private d() {
	}

	public static void a(Context context) {
		SessionTracker.getInstance().onResume(context);
	}

	public static void b(Context context) {
		SessionTracker.getInstance().onPause(context);
	}
}
