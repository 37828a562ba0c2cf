/*
 * Posted by StartupTask to send the log later, using that task's controller, context and send
 * interval.
 */
package com.baidu.mobstat;

final class DelayedStartupTask implements Runnable {

	final StartupTask task;

	DelayedStartupTask(StartupTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.controller.sendLog(task.context, task.controller.sendInterval);
	}

}
