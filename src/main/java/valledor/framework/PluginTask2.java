/*
 * Runnable that, for one named plugin, attaches a state listener to that plugin's downloader in
 * the manager's map. In watch mode it first tells the listener the downloader's current phase and
 * then adds the listener to the downloader. In install mode it builds an install task from the
 * plugin's registered version and runs it through that downloader. Nothing happens if the manager
 * has no downloader map.
 */
package valledor.framework;

import android.os.RemoteException;
import android.util.Log;

import valledor.framework.constants.FrameworkConstants;
import valledor.framework.data.PluginInfo;
import valledor.framework.service.PluginStateListener;
import valledor.framework.service.util.PluginRegistry;

/**
 * 插件下载器任务。
 *
 */
final class PluginTask2 implements Runnable {
	private final String pluginName;
	private final PluginStateListener listener;
	/**
	 * Always false here, so the install info built by run is never silent.
	 */
	private final boolean silent;
	private final boolean installMode;
	final SafFrameworkManager manager;

	PluginTask2(SafFrameworkManager safFrameworkManager, boolean installMode, String pluginName, PluginStateListener listener) {
		manager = safFrameworkManager;
		this.installMode = installMode;
		this.pluginName = pluginName;
		this.listener = listener;
		this.silent = false;
	}
	@Override
	public final void run() {
		// installMode chooses between watching an existing download and starting an install.
		if (manager.pluginDownloaders != null)
			if (!this.installMode) {
				PluginTask downloader = (PluginTask) manager.pluginDownloaders.get(pluginName);
				// Without a downloader registered for this plugin there is nothing to watch.
				if (downloader == null) {
					return;
				}
				if (this.listener != null) {
					SafFrameworkManager.logger.debug("listener != null ..., downloader.state: " + downloader.getState());
					// QUERYING and DOWNLOADING both report as downloading. Other states get no
					// immediate callback, but the listener is still added below.
					switch (downloader.getState()) {
					case QUERYING:
					case DOWNLOADING:
						try {
							listener.onDownloading(pluginName);
						} catch (RemoteException e) {
							Log.e(SafFrameworkManager.TAG, "SAF-A Exception:520007");
							e.printStackTrace();
						}
						break;
					case INSTALLING:
						try {
							listener.onInstalling(pluginName);
						} catch (RemoteException e) {
							Log.e(SafFrameworkManager.TAG, "SAF-A Exception:520009");
							e.printStackTrace();
						}
					}
				}
				// Added even when listener is null, since only the immediate callback above checks
				// for null.
				downloader.addListener(this.listener);
			} else {
				PluginTask downloader = (PluginTask) manager.pluginDownloaders.get(pluginName);
				int version = PluginRegistry.getPluginVersion(manager.context, pluginName);
				PluginInfo info = new PluginInfo(pluginName, version);
				info.setSilent(this.silent);
				PluginInstallTask installTask = new PluginInstallTask(this.manager, info);
				// The install task is only executed when a downloader exists to take it as
				// executor and receive the listener.
				if (downloader != null) {
					downloader.setExecutor(installTask);
					downloader.addListener(listener);
					installTask.execute(new String[] { FrameworkConstants.INSTALL_TASK_PARAM });
				}
			}
	}
}
