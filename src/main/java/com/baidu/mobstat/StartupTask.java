/*
 * Loads send settings into the controller and starts sending. It reports a start when enabled,
 * cancels any pending welcome timer, reads the policy, send time and interval, and schedules
 * sending for the interval and daily policies. Finally it posts a delayed send.
 */
package com.baidu.mobstat;

import android.content.Context;

final class StartupTask implements Runnable {

	final Context context;
	final StatController controller;

	StartupTask(StatController controller, Context context) {
		this.controller = controller;
		this.context = context;
	}

	@Override
	public final void run() {
		controller.sendOnStart = SettingsAccess.getInstance().isEnabled(context);
		if(controller.sendOnStart)
		{
			StatReporter.prepare();
			StatReporter.reportStart(context);
		}
		if (controller.welcomeTimer != null) {
			controller.welcomeTimer.cancel();
			StatController.clearWelcomeTimer(controller);
		}
		// The stored index is used as an ordinal of SendPolicy, so it must lie within the enum's
		// range.
		controller.policy = SendPolicy.values()[SettingsAccess.getInstance().getPolicyIndex(context)];
		controller.sendTime = SettingsAccess.getInstance().getSendTime(context);
		controller.sendInterval = SettingsAccess.getInstance().getSendInterval(
				context);
		if (controller.policy.equals(SendPolicy.SET_TIME_INTERVAL))
		{
			controller.scheduleLog(context);
		} 
		else if(controller.policy.equals(SendPolicy.ONCE_A_DAY))
		{
			controller.scheduleLog(context);
		}

		// delaySeconds becomes milliseconds; for example, 10 gives a 10000 ms delay.
		StatController.handler.postDelayed(new DelayedStartupTask(this),
				controller.delaySeconds * 1000);

	}

}
