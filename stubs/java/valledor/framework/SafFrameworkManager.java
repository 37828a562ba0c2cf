/*
 * Stand-in for the SAF framework's service (China Mobile's billing framework). ACTION_START_DOWNLOAD
 * with "pluginname" (and "version") makes a PluginTask with the plugin's DownloadAdapter and, on the
 * service's thread, fetches PLUGIN_URL + name + ".apk" from the plugin server into
 * files/plugins/: PENDING, QUERYING, DOWNLOADING, DOWNLOAD_FINISHED (listeners get code 10),
 * INSTALLING, then TaskHandler's 2 runs the PluginInstallTask and its result ends at
 * INSTALL_FINISHED. The server having no such plugin (404) gives the listeners code 11; no answer
 * or another failure brings up the plugin's download-error dialog. Its binder (SafBinder) lets a
 * client watch or install a plugin (PluginTask2) and receive the plugins' states (message 111).
 * CrashHandler catches what the service's thread throws.
 */
package valledor.framework;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import valledor.framework.core.plugin.PluginRegistry;
import valledor.framework.data.PluginDao;
import valledor.framework.data.PluginInfo;
import valledor.framework.download.DownloadListener;
import valledor.framework.service.PluginStateListener;
import valledor.framework.ui.UpdateHintActivity;
import valledor.framework.util.Constants;
import valledor.framework.util.Logger;

public class SafFrameworkManager extends Service {
    public static final String ACTION_START_DOWNLOAD = "valledor.framework.ACTION_START_DOWNLOAD";
    public static final String PLUGIN_URL = "http://plugin.example/saf/";
    /** onFinishInstall's result when an install failed. */
    public static final int INSTALL_FAILED = -1;
    static final String TAG = "SafFrameworkManager";
    static final Logger logger = Logger.getLogger(TAG);
    static volatile Throwable lastException;

    Context context;
    /** Plugin tasks at work, by package name. */
    final Map tasks = new ConcurrentHashMap();
    /** Every plugin task this service made, by package name. */
    final Map pluginDownloaders = new ConcurrentHashMap();
    Messenger dispatchTarget;
    PluginDao pluginDao;
    private HandlerThread thread;
    SafMessageHandler worker;
    TaskHandler taskHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        thread = new HandlerThread(TAG);
        thread.setUncaughtExceptionHandler(new CrashHandler(this));
        thread.start();
        worker = new SafMessageHandler(this, thread.getLooper());
        taskHandler = new TaskHandler(this, (byte) 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START_DOWNLOAD.equals(intent.getAction())) {
            startDownload(intent.getStringExtra("pluginname"), intent.getIntExtra("version", 0));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new SafBinder();
    }

    @Override
    public void onDestroy() {
        thread.quit();
        super.onDestroy();
    }

    /** What a client of the service holds. */
    public final class SafBinder extends Binder {
        /** Adds the listener to the plugin's task, telling it at once if downloading or installing. */
        public void watchPlugin(String pluginName, PluginStateListener listener) {
            if (pluginDownloaders.containsKey(pluginName)) {
                worker.post(new PluginTask2(SafFrameworkManager.this, false, pluginName, listener));
            }
        }

        /** Installs the package the plugin's task downloaded. */
        public void installPlugin(String pluginName, PluginStateListener listener) {
            Object task = pluginDownloaders.get(pluginName);
            if (task != null) {
                tasks.put(pluginName, task);
            }
            worker.post(new PluginTask2(SafFrameworkManager.this, true, pluginName, listener));
        }

        /** Sends the target every plugin's state now. */
        public void setDispatchTarget(Messenger target) {
            dispatchTarget = target;
            worker.sendEmptyMessage(111);
        }
    }

    File packageFile(String pluginName) {
        return PluginRegistry.resolveFile(context, "plugins/" + pluginName + ".apk", true);
    }

    private void startDownload(String pluginName, int version) {
        if (pluginName == null || tasks.containsKey(pluginName)) {
            logger.info("no download for " + pluginName);
            return;
        }
        PluginTask task = new PluginTask(this, pluginName);
        task.addListener(Constants.FRAMEWORK_PACKAGE.equals(pluginName)
                ? new FrameworkDownloadListener(this) : new PluginInstallListener(this));
        tasks.put(pluginName, task);
        pluginDownloaders.put(pluginName, task);
        PluginInfo info = new PluginInfo(pluginName, version);
        worker.post(() -> download(task, info));
    }

    private void download(PluginTask task, PluginInfo info) {
        String name = task.getName();
        List<DownloadListener> listeners = new ArrayList<DownloadListener>(task.getListeners());
        task.setState(DownloadState.QUERYING);
        for (DownloadListener l : listeners) l.onDownloadStart(name);
        File file = packageFile(name);
        info.setUrl(PLUGIN_URL + name + ".apk");
        int status;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                task.setState(DownloadState.DOWNLOADING);
                int total = conn.getContentLength();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[4096];
                    int done = 0;
                    for (int n; (n = in.read(buf)) > 0; done += n) {
                        out.write(buf, 0, n);
                        for (DownloadListener l : listeners) l.onDownloadProgress(name, done + n, total);
                    }
                }
            }
        } catch (IOException e) {
            logger.info("download failed: " + e);
            status = -1;
        }
        logger.info("download " + info.getUrl() + ": " + status);
        if (status != HttpURLConnection.HTTP_OK) {
            task.setState(DownloadState.PENDING);
            tasks.remove(name);
            if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                for (DownloadListener l : listeners) l.onFinishDownload(name, 11);
                return;
            }
            for (DownloadListener l : listeners) l.onCancel(name);
            Intent intent = new Intent(context, UpdateHintActivity.class);
            intent.setAction(Constants.FRAMEWORK_PACKAGE.equals(name)
                    ? Constants.ACTION_FRAMEWORK_DOWNLOAD_ERROR : Constants.ACTION_IAP_DOWNLOAD_ERROR);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        task.setState(DownloadState.DOWNLOAD_FINISHED);
        for (DownloadListener l : listeners) l.onFinishDownload(name, 10);
        for (DownloadListener l : listeners) l.onStartInstall(name);
        info.setApkPath(file.getPath());
        task.setState(DownloadState.INSTALLING);
        task.setExecutor(new PluginInstallTask(this, info));
        Message msg = taskHandler.obtainMessage(2);
        msg.getData().putString("action_name", name);
        msg.sendToTarget();
    }

    /** Starts UpdateHintActivity with this UpdateType. */
    static void reportStatus(Context context, int updateType) {
        logger.info("report status " + updateType);
        Intent intent = new Intent(context, UpdateHintActivity.class);
        intent.putExtra("UpdateType", updateType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static void onPluginInstalled(SafFrameworkManager manager, String pluginName) {
        logger.info("plugin installed: " + pluginName + " at " + manager.packageFile(pluginName));
    }

    static void notifyInstallFinished(List listeners, String pluginName, int result) {
        for (Object l : listeners) {
            logger.info("install finished: " + pluginName + ", result " + result + " -> " + l);
            ((DownloadListener) l).onFinishInstall(pluginName, result);
        }
    }

    static void notifyInstallFailed(List listeners, String pluginName) {
        for (Object l : listeners) {
            logger.info("install failed: " + pluginName + " -> " + l);
            ((DownloadListener) l).onFinishInstall(pluginName, INSTALL_FAILED);
        }
    }

    static void recordException(Throwable ex) {
        lastException = ex;
        logger.info("uncaught on the service's thread: " + ex);
    }

    /** Ends the service's process. */
    static void finishAfterCrash() {
        Process.killProcess(Process.myPid());
    }
}
