/*
 * Drives plugin install steps on an Android Handler. Each message names a package under
 * "action_name", which selects a PluginTask from the manager's tasks map. Message 2 runs the
 * task's executor on the plugin's APK path. Message 1 marks the task finished, removes it and
 * notifies listeners of failure. Message 0 marks it finished, informs the manager, removes it,
 * saves the plugin's details through PluginDao and notifies listeners with arg1 as the result.
 */
package valledor.framework;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import valledor.framework.data.PluginDao;
import valledor.framework.data.PluginInfo;

final class TaskHandler extends Handler {
	final SafFrameworkManager manager;

	private TaskHandler(SafFrameworkManager safFrameworkManager) {
		this.manager = safFrameworkManager;
	}

	// Package-visible constructor; the byte argument is ignored.
	TaskHandler(SafFrameworkManager safFrameworkManager, byte unused) {
		this(safFrameworkManager);
	}

	private void clearTask(String packageName) {
		SafFrameworkManager.logger.debug("clearTask...start.packageName:" + packageName);
		// Once removed, later messages for this package find no task and are skipped.
		this.manager.tasks.remove(packageName);
	}

	public final void handleMessage(Message msg) {
		SafFrameworkManager.logger.info("Handle message: " + msg.what);
		Bundle bundle = msg.getData();
		String actionName = bundle.getString("action_name");
		PluginTask pluginTask = (PluginTask) this.manager.tasks.get(actionName);
		SafFrameworkManager.logger.debug("msg.what:" + msg.what + " downloader:" + pluginTask + " actionName:" + actionName);
		// A missing name or unknown task skips the switch, but super.handleMessage still runs.
		if (actionName != null && pluginTask != null)
			switch (msg.what) {
			case 2:
				PluginExecutor task = pluginTask.getExecutor();
				// With no executor set, message 2 does nothing.
				if (task != null) {
					String apkLocalPath = task.getPluginInfo().getApkPath();
					String[] params = { apkLocalPath };
					task.execute(params);
				}
				break;
			
			case 1:
				pluginTask.setState(DownloadState.INSTALL_FINISHED);
				clearTask(actionName);
				SafFrameworkManager.notifyInstallFailed(pluginTask.getListeners(), actionName);

				break;
			case 0:
				SafFrameworkManager.logger.info("install done:" + actionName);
				pluginTask.setState(DownloadState.INSTALL_FINISHED);
				SafFrameworkManager.onPluginInstalled(this.manager, actionName);
				clearTask(actionName);
				int installRet = msg.arg1;
				if (installRet != 23){
					SafFrameworkManager.logger.debug("SAFFramework delete files  ....");
				}
				// The DAO is created on first use and cached on the manager.
				if (this.manager.pluginDao == null)
					this.manager.pluginDao = PluginDao.getInstance(this.manager.context);
				PluginInfo pluginInfo = pluginTask.getExecutor().getPluginInfo();
				this.manager.pluginDao.savePlugin(
								pluginInfo.getId(), 
								actionName, 
								pluginInfo.getName(), 
								pluginInfo.getVersionCode(),
								pluginInfo.getVersionName(), 
								pluginInfo.isRequired() ? 1 : 0,
								pluginInfo.getDescription(), 
								pluginInfo.getApkPath(), 
								pluginInfo.getMd5(),
								pluginInfo.getSize(), 
								pluginInfo.getUrl());
				SafFrameworkManager.notifyInstallFinished(pluginTask.getListeners(), actionName, installRet);
				break;
			}
		super.handleMessage(msg);
	}
}
