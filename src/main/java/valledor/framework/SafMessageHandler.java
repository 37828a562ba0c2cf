/*
 * Handler on a given looper that answers message 111 by dispatching the manager's dispatch target
 * through a new MessageDispatcher. Other message codes are only logged.
 */
package valledor.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 消息句柄。
 *
 */
final class SafMessageHandler extends Handler {
	final SafFrameworkManager manager;
	SafMessageHandler(SafFrameworkManager safFrameworkManager, Looper looper) {
		super(looper);
		manager = safFrameworkManager;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		SafFrameworkManager.logger.debug("handle message: msg.what: " + msg.what);
		switch (msg.what) {
			case 111:
				// A fresh dispatcher is created for every message 111, reading dispatchTarget at
				// handling time.
				new MessageDispatcher(manager).dispatch(manager.dispatchTarget);
				break;
			default:
				break;
		}
	}
}
