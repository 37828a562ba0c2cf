/*
 * Stand-in for the SAF framework's update settings (China Mobile's billing framework): the version
 * of a package the user asked not to be reminded of, kept in the SharedPreferences "saf_update"
 * under "ignored_" + package name.
 */
package valledor.framework.data;

import android.content.Context;

public final class UpdatePreferences {
    private UpdatePreferences() {
    }

    public static void setIgnoredVersion(Context context, String packageName, int version) {
        context.getSharedPreferences("saf_update", Context.MODE_PRIVATE).edit()
                .putInt("ignored_" + packageName, version).commit();
    }
}
