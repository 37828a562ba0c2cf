/*
 * Stand-in for the SAF framework's plugin installer (China Mobile's billing framework). On the
 * service's thread it checks that the package file (the given path, or for INSTALL_TASK_PARAM the
 * one the download left) is a package, an archive holding AndroidManifest.xml, notes its size and
 * md5, and hands it to the system installer. TaskHandler then gets 0 (arg1 0), or 1 when the file
 * is missing or no package.
 */
package valledor.framework;

import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipFile;

import valledor.framework.constants.FrameworkConstants;
import valledor.framework.core.plugin.PluginRegistry;
import valledor.framework.data.PluginInfo;

final class PluginInstallTask implements PluginExecutor {
    private final SafFrameworkManager manager;
    private final PluginInfo pluginInfo;

    PluginInstallTask(SafFrameworkManager manager, PluginInfo pluginInfo) {
        this.manager = manager;
        this.pluginInfo = pluginInfo;
    }

    @Override
    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    @Override
    public void execute(final String... params) {
        manager.worker.post(() -> {
            boolean installed = install(params[0]);
            Message msg = manager.taskHandler.obtainMessage(installed ? 0 : 1, 0, 0);
            msg.getData().putString("action_name", pluginInfo.getName());
            msg.sendToTarget();
        });
    }

    private boolean install(String path) {
        if (FrameworkConstants.INSTALL_TASK_PARAM.equals(path)) {
            path = manager.packageFile(pluginInfo.getName()).getPath();
        }
        File file = new File(path);
        try (ZipFile zip = new ZipFile(file)) {
            if (zip.getEntry("AndroidManifest.xml") == null) {
                SafFrameworkManager.logger.info("not a package: " + path);
                return false;
            }
            pluginInfo.setApkPath(path);
            pluginInfo.setSize(file.length());
            pluginInfo.setMd5(md5(file));
        } catch (IOException e) {
            SafFrameworkManager.logger.info("no package at " + path + ": " + e);
            return false;
        }
        PluginRegistry.installApk(manager.context, file);
        return true;
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(in.readAllBytes());
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
