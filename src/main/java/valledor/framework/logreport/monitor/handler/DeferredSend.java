package valledor.framework.logreport.monitor.handler;

final class DeferredSend implements Runnable {
	final LogreportHandler owner;

	DeferredSend(LogreportHandler ownter) {
		this.owner = ownter;
	}

	public final void run() {
		this.owner.sendDeviceLog();
	}
}
