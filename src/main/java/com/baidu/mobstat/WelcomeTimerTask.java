/*
 * When the timer fires, it sends the log through the controller with its send interval, unless
 * preferences record that the welcome was already shown. It logs both the firing and the start of
 * the send.
 */
package com.baidu.mobstat;

import android.content.Context;

import com.baidu.mobstat.util.StatLog;

import java.util.TimerTask;

final class WelcomeTimerTask extends TimerTask {

	final StatController controller;
	final Context context;
	
	WelcomeTimerTask(StatController controller,Context context)
	{
		this.controller = controller;
		this.context = context;
	}

	@Override
	public final void run() {
		StatLog.log("welcome timer log");
		if (!StatPreferences.getInstance().isWelcomeShown()) {
			StatLog.log("welcome timer log start");
			controller.sendLog(context,controller.sendInterval);
		}
	}
	
}
