/*
 * Plugin counterpart of the framework listener. A finish code of 11 reports status 30002 through
 * the manager's context. Every other callback, including code 10, does nothing, and onStartInstall
 * returns 0 without logging.
 */
package valledor.framework;

import valledor.framework.download.DownloadAdapter;

final class PluginInstallListener extends DownloadAdapter {
	boolean active = true;

	final SafFrameworkManager manager;

	PluginInstallListener(SafFrameworkManager safFrameworkManager) {
		this.manager = safFrameworkManager;
	}

	@Override
	public final void onDownloadStart(String name)
	{
	}

	@Override
	public final void onFinishDownload(String name, int code) {
		switch (code) {
		case 10:
			break;
		case 11:
			SafFrameworkManager.reportStatus(this.manager.context, 30002);
		}
	}

	@Override
	public final void onDownloadProgress(String name, int progress, int total)
	{
	}

	@Override
	public final long onStartInstall(String name) {
		return 0L;
	}

	@Override
	public final void onFinishInstall(String name, int result)
	{
	}

	@Override
	public final void onCancel(String name)
	{
	}
}
