/*
 * Holds one plugin package's install job: its name, its DownloadState starting at PENDING, the
 * PluginInstallTask info, the PluginExecutor and the listeners to notify. TaskHandler looks tasks
 * up by package name, runs the executor, sets the state and passes the listener list to the
 * manager's notify methods.
 */
package valledor.framework;

import java.util.ArrayList;
import java.util.List;

import valledor.framework.download.DownloadListener;

final class PluginTask extends TaskBase {
	final SafFrameworkManager manager;
	private String name;
	private DownloadState state;
	private PluginInstallTask pluginInfo;
	private PluginExecutor executor;
	private List listeners = new ArrayList();

	public PluginTask(SafFrameworkManager safFrameworkManager, String pkgName) {
		this.manager = safFrameworkManager;
		this.name = pkgName;
		state = DownloadState.PENDING;
	}

	public final String getName() {
		return name;
	}

	public final void setState(DownloadState state) {
		this.state = state;
	}

	public final void setExecutor(PluginExecutor executor) {
		this.executor = executor;
	}

	public final void setPluginInfo(PluginInstallTask pluginInfo) {
		this.pluginInfo = pluginInfo;
	}

	public final boolean addListener(DownloadListener downloadListener) {
		boolean bool = false;
		// Null and already registered listeners are rejected, so each appears once. The method
		// returns true only when one was added.
		if ((downloadListener != null) && (!listeners.contains(downloadListener)))
			bool = listeners.add(downloadListener);
		return bool;
	}

	public final PluginInstallTask getPluginInfo() {
		return pluginInfo;
	}

	public final PluginExecutor getExecutor() {
		return executor;
	}

	/**
	 * Returns the task's own list rather than a copy, so changes made by callers affect this task.
	 */
	public final List getListeners() {
		return listeners;
	}

	public final DownloadState getState() {
		return state;
	}
}
