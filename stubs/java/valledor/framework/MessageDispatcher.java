/*
 * Stand-in for the SAF framework's state dispatcher (China Mobile's billing framework): sends the
 * target one message 111 per known plugin, with "pluginname" and "state" (its DownloadState).
 */
package valledor.framework;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

final class MessageDispatcher {
    private final SafFrameworkManager manager;

    MessageDispatcher(SafFrameworkManager manager) {
        this.manager = manager;
    }

    void dispatch(Messenger target) {
        if (target == null) {
            SafFrameworkManager.logger.debug("no dispatch target");
            return;
        }
        for (Object value : manager.pluginDownloaders.values()) {
            PluginTask task = (PluginTask) value;
            Message msg = Message.obtain(null, 111);
            msg.getData().putString("pluginname", task.getName());
            msg.getData().putString("state", task.getState().name());
            try {
                target.send(msg);
            } catch (RemoteException e) {
                SafFrameworkManager.logger.info("dispatch target gone: " + e);
                return;
            }
        }
    }
}
