/*
 * Stand-in for the SAF framework's plugin watcher (China Mobile's billing framework), given by a
 * client of SafFrameworkManager's binder: it hears a plugin task's download and install like any
 * DownloadListener, and on joining the task whether it is downloading or installing.
 */
package valledor.framework.service;

import android.os.RemoteException;

import valledor.framework.download.DownloadListener;

public interface PluginStateListener extends DownloadListener {
    void onDownloading(String name) throws RemoteException;

    void onInstalling(String name) throws RemoteException;
}
