/*
 * Reads from preferences whether the welcome was already shown, stores that flag on the
 * controller, and asks the controller to show the welcome only when it was not.
 */
package com.baidu.mobstat;

import android.content.Context;

final class CheckTask implements Runnable {

	final StatController controller;
	final Context context;

	CheckTask(StatController controller, Context context) {
		this.controller = controller;
		this.context = context;
	}

	@Override
	public final void run() {
		controller.welcomeShown = StatPreferences.getInstance()
				.checkWelcomeShown(context);
		if (!controller.welcomeShown) {
			controller.showWelcome(context);
		}

	}

}
