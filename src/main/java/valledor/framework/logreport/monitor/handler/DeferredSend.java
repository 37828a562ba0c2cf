/*
 * Runnable that calls sendDeviceLog on its owner, so the send runs on the handler's thread.
 */
package valledor.framework.logreport.monitor.handler;

final class DeferredSend implements Runnable {
	final LogreportHandler owner;

	DeferredSend(LogreportHandler owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.sendDeviceLog();
	}
}
