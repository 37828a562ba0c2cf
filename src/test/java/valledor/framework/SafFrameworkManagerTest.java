/*
 * Runs SafFrameworkManager as a Robolectric service against StandInServer. It checks a full
 * framework download and install, an install with nothing downloaded, a download while
 * PluginServer is down, how PluginTask2 attaches a watcher to a running task, and the crash
 * handler on the worker thread. Tests read and seed the manager's pluginDownloaders and tasks maps
 * directly. await pumps the main looper while background threads work, and PluginServer.down is
 * static, so it is reset after each test.
 */
package valledor.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import standin.PluginServer;
import standin.StandInServer;
import valledor.framework.data.PluginDao;
import valledor.framework.download.DownloadAdapter;
import valledor.framework.service.PluginStateListener;
import valledor.framework.util.Constants;

/** SafFrameworkManager's downloads, installs, watchers and crash handler. */
@RunWith(RobolectricTestRunner.class)
public class SafFrameworkManagerTest {
    private Application app;
    private SafFrameworkManager manager;
    /**
     * Every Watcher the test makes writes here, so events from several tasks land in one ordered
     * list.
     */
    private final List<String> heard = new ArrayList<>();

    /** A client's watcher noting what it hears. */
    private final class Watcher extends DownloadAdapter implements PluginStateListener {
        @Override
        public void onDownloading(String name) {
            heard.add("downloading " + name);
        }

        @Override
        public void onInstalling(String name) {
            heard.add("installing " + name);
        }

        @Override
        public void onFinishInstall(String name, int result) {
            heard.add("installed " + name + " " + result);
        }
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        manager = Robolectric.buildService(SafFrameworkManager.class).create().get();
    }

    @After
    public void tearDown() {
        PluginServer.down = false;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, each running pending main-looper messages
        // so that posted callbacks can fire.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails as an assertion.
        assertTrue(done.getAsBoolean());
    }

    private void download(String plugin) {
        // Sends the manager the start intent a client would, with the plugin name in the
        // pluginname extra; the flags and start id are fixed.
        manager.onStartCommand(new Intent(SafFrameworkManager.ACTION_START_DOWNLOAD).putExtra("pluginname", plugin), 0, 1);
    }

    @Test
    public void downloadInstallsAndSavesTheFramework() throws Exception {
        download(Constants.FRAMEWORK_PACKAGE);
        // The download registers its PluginTask under the package name; the task is read before
        // waiting so its state can be polled.
        PluginTask task = (PluginTask) manager.pluginDownloaders.get(Constants.FRAMEWORK_PACKAGE);
        await(() -> task.getState() == DownloadState.INSTALL_FINISHED && manager.tasks.isEmpty());
        // The install is an ACTION_VIEW activity on the downloaded package file, and the plugins
        // row stores that same path with a size above zero.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(manager.packageFile(Constants.FRAMEWORK_PACKAGE).getPath(), install.getData().getPath());
        try (Cursor row = PluginDao.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT apk_path, size FROM plugins WHERE id = ?", new String[] { Constants.FRAMEWORK_PACKAGE })) {
            assertTrue(row.moveToFirst());
            assertEquals(install.getData().getPath(), row.getString(0));
            assertTrue(row.getLong(1) > 0);
        }
    }

    @Test
    public void installWithoutAPackageFails() throws Exception {
        // The registered task has no downloaded package, so installPlugin through the binder
        // reports INSTALL_FAILED to the watcher and leaves no task behind.
        manager.pluginDownloaders.put("valledor.other", new PluginTask(manager, "valledor.other"));
        ((SafFrameworkManager.SafBinder) manager.onBind(new Intent())).installPlugin("valledor.other", new Watcher());
        await(() -> !heard.isEmpty());
        assertEquals("installed valledor.other " + SafFrameworkManager.INSTALL_FAILED, heard.get(0));
        assertTrue(manager.tasks.isEmpty());
    }

    @Test
    public void serverDownBringsTheDownloadErrorDialog() throws Exception {
        PluginServer.down = true;
        download(Constants.IAP_PACKAGE);
        // With the server down, the only activity started is the download error dialog, and the
        // failed download leaves tasks empty.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertTrue(manager.tasks.isEmpty());
        assertEquals(Constants.ACTION_IAP_DOWNLOAD_ERROR, dialog.getAction());
    }

    @Test
    public void watcherJoinsOnceAndHearsTheState() {
        PluginTask task = new PluginTask(manager, Constants.IAP_PACKAGE);
        // The task is already DOWNLOADING, so a PluginTask2 for the same plugin joins it and
        // reports the current state to the watcher.
        task.setState(DownloadState.DOWNLOADING);
        manager.pluginDownloaders.put(Constants.IAP_PACKAGE, task);
        Watcher watcher = new Watcher();
        new PluginTask2(manager, false, Constants.IAP_PACKAGE, watcher).run();
        new PluginTask2(manager, false, Constants.IAP_PACKAGE, watcher).run();
        new PluginTask2(manager, false, "valledor.other", watcher).run();
        // Two events are heard in all, the first being downloading, while the task holds the
        // watcher only once despite two joins; addListener also refuses null.
        assertEquals(2, heard.size());
        assertEquals("downloading " + Constants.IAP_PACKAGE, heard.get(0));
        assertEquals(1, task.getListeners().size());
        assertFalse(task.addListener(null));
    }

    @Test
    public void uncaughtExceptionOnTheServiceThreadIsReported() throws Exception {
        // Clearing earlier kills keeps a previous test's kill from satisfying the wait below.
        ShadowProcess.clearKilledProcesses();
        // The exception thrown on the worker thread must reach the manager's handler. The handler
        // records it in lastException, broadcasts a crash report whose ERROR extra ends in -ERROR,
        // and kills the process.
        manager.worker.post(() -> {
            throw new IllegalStateException("boom");
        });
        await(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("boom", SafFrameworkManager.lastException.getMessage());
        Intent report = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("saf.framework.logreport.action.SERVICE_MONITOR_CRASH_ERROR", report.getAction());
        assertTrue(report.getStringExtra("ERROR").endsWith("-ERROR"));
    }
}
