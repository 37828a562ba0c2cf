package com.example.downnewversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;
import standin.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private static final String URL =
            "http://update.example/index.php?r=android/update&sid=15&appver=2&channel=90026";
    private static final String APK = "http://update.example/download/ChangeDress-3.apk";

    private AlertDialog check(Activity activity, int latest) throws Exception {
        StandInServer.start();
        UpdateServer.configure(latest, APK);
        new UpdateChecker(activity, "换装").check(URL).join();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void newerVersionOffersTheDownload() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = check(activity, 3);
        assertEquals("换装", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(APK, started.getDataString());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(check(activity, 2));
    }

    @Test
    public void onlyAHigherVersionThanTheOwnCounts() throws Exception {
        assertEquals(APK, UpdateChecker.newerUrl("{\"update\":1,\"version\":3,\"url\":\"" + APK + "\"}", 2));
        assertNull(UpdateChecker.newerUrl("{\"update\":1,\"version\":2,\"url\":\"" + APK + "\"}", 2));
        assertNull(UpdateChecker.newerUrl("{\"update\":1,\"version\":1,\"url\":\"" + APK + "\"}", 2));
        assertNull(UpdateChecker.newerUrl("{\"update\":0}", 2));
    }
}
