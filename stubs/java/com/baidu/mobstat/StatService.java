/*
 * Replacement for the Baidu mobstat SDK's entry that MainActivity calls (missing from the first
 * commit): onResume(ctx) and onPause(ctx).
 */
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {
	private StatService() {
	}

	public static void onResume(Context context) {
		SessionTracker.getInstance().onResume(context);
	}

	public static void onPause(Context context) {
		SessionTracker.getInstance().onPause(context);
	}
}
