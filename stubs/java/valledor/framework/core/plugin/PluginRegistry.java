/*
 * Stand-in for the SAF framework's plugin files (China Mobile's billing framework): where a plugin
 * package lies and how it is handed to the system installer.
 */
package valledor.framework.core.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class PluginRegistry {
    private PluginRegistry() {
    }

    /** A relative name lies under the app's files folder; makeDirs creates its folder. */
    public static File resolveFile(Context context, String fileName, boolean makeDirs) {
        File file = new File(fileName);
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), fileName);
        }
        if (makeDirs) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /** Starts the system's package installer on the file. */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
