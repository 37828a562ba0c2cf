/*
 * Stand-in for the SAF framework's version lookup (China Mobile's billing framework): the installed
 * framework package's versionCode, or valledor.framework.service.util.PluginRegistry.NOT_INSTALLED.
 */
package valledor.framework.download.util;

import android.content.Context;

import valledor.framework.util.Constants;

public final class PluginRegistry {
    private PluginRegistry() {
    }

    public static int getFrameworkVersion(Context context) {
        return valledor.framework.service.util.PluginRegistry.getPluginVersion(context, Constants.FRAMEWORK_PACKAGE);
    }
}
