/*
 * Replacement for the update checker library (com.example.downnewversion, missing from the first
 * commit): asks the update server off the main thread; when its answer names a version above the
 * app's own versionCode, an AlertDialog titled with the app name offers the download (a VIEW
 * intent on the download URL) or later. The same or an older version, or a failure, shows nothing.
 * The server answers {"update":1,"version":N,"url":"..."} or {"update":0}.
 */
package com.example.downnewversion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UpdateChecker {
    private static final String TAG = "UpdateChecker";

    private final Activity activity;
    private final String appName;

    public UpdateChecker(Activity activity, String appName) {
        this.activity = activity;
        this.appName = appName;
    }

    /** Starts the check; returns its thread. */
    public Thread check(final String url) {
        final int ownVersion = versionCode();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String download = null;
                try {
                    download = newerUrl(fetch(url), ownVersion);
                } catch (Exception e) {
                    Log.w(TAG, "update check failed: " + e);
                }
                if (download != null) {
                    final String target = download;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(target);
                        }
                    });
                }
            }
        }, "update-check");
        thread.start();
        return thread;
    }

    /** The download URL when the answer names a version above ownVersion, else null. */
    static String newerUrl(String answer, int ownVersion) throws Exception {
        JSONObject json = new JSONObject(answer);
        if (json.optInt("update") == 1 && json.optInt("version") > ownVersion) {
            String url = json.optString("url");
            return url.length() > 0 ? url : null;
        }
        return null;
    }

    private int versionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private void showDialog(final String download) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setMessage("发现新版本，是否下载更新？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
