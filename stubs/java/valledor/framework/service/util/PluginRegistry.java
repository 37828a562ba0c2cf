/*
 * Stand-in for the SAF framework's installed-plugin lookup (China Mobile's billing framework): the
 * versionCode PackageManager gives for a package, or NOT_INSTALLED.
 */
package valledor.framework.service.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PluginRegistry {
    public static final int NOT_INSTALLED = -1;

    private PluginRegistry() {
    }

    public static int getPluginVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return NOT_INSTALLED;
        }
    }
}
