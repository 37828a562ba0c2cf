/*
 * Handles an uncaught exception by recording it, sending an ERROR report for the manager, pausing
 * 500 ms, and then calling the manager's crash-finish step.
 */
package valledor.framework;

import android.util.Log;

import valledor.framework.logreport.monitor.ReportUtils;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
	final SafFrameworkManager manager;

	CrashHandler(SafFrameworkManager safFrameworkManager) {
		manager = safFrameworkManager;
	}
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		SafFrameworkManager.recordException(ex);
		ReportUtils.report(manager, "ERROR");
		Log.v(SafFrameworkManager.TAG, "uncaughtException");
		// An interrupt only cuts the pause short, and the finish step still runs afterwards.
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SafFrameworkManager.finishAfterCrash();
	}
}
