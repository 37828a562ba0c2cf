/*
 * Stand-in for the Alipay SDK's package helper: whether a package is installed and its version,
 * and installing an APK file through the system installer.
 */
package com.alipay.android.app.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public final class l {
    /** The application context (set by the SDK's entry AliPay). */
    public static Context c;

    public static boolean a(String packageName) {
        return b(packageName) >= 0;
    }

    /** The installed version code, or -1 when the package is not installed. */
    public static int b(String packageName) {
        try {
            return c.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static void a(Context context, String apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkFile)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w("alipay", "cannot install " + apkFile, e);
        }
    }
}
