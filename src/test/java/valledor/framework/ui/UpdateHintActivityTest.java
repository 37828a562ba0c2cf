/*
 * Drives UpdateHintActivity under Robolectric with each kind of intent it takes (an UpdateType
 * extra, the install action or the download-error action). Each test checks the hint dialog that
 * shows, clicks one of its buttons and checks what follows: a download service start naming a
 * plugin, an ACTION_VIEW install of a file, skip versions stored in preferences, or only
 * finishing. Every test builds a fresh activity through start, so the dialog is already showing
 * when the assertions run. Two tests cover orientation: a rotation while running, and a start in
 * landscape.
 */
package valledor.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import valledor.framework.ui.widget.HintDialog;
import valledor.framework.util.Constants;

/** UpdateHintActivity's dialogs from their intents, through their buttons. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHintActivityTest {
    /**
     * Sets the component to UpdateHintActivity in the net.daltenia.changedress package before
     * building. setup() runs the whole lifecycle up to resumed and visible, so the returned
     * activity already shows its hintDialog.
     */
    private static UpdateHintActivity start(Intent intent) {
        intent.setClassName("net.daltenia.changedress", UpdateHintActivity.class.getName());
        return Robolectric.buildActivity(UpdateHintActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedService takes the oldest recorded startService intent off Robolectric's list.
     * The action and the "pluginname" extra are what the download service receives. Requiring
     * isFinishing as well means one confirm click must both ask for the download and close the
     * hint.
     */
    private static void assertDownload(UpdateHintActivity activity, String plugin) {
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals("valledor.framework.ACTION_START_DOWNLOAD", service.getAction());
        assertEquals(plugin, service.getStringExtra("pluginname"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateDialogAsksForTheFrameworkDownload() {
        // fwApkSize is passed as the string "300". The expected message carries it as "300KB", so
        // the activity puts the size extra into the text with a KB suffix.
        UpdateHintActivity activity = start(new Intent().putExtra("UpdateType", 30001).putExtra("fwApkSize", "300"));
        assertTrue(activity.hintDialog.isShowing());
        assertEquals("您手机上的中国移动话费支付服务有新版本（大小：300KB）可供升级。",
                activity.hintDialog.getUpdatePanel().getMessageView().getText().toString());
        activity.hintDialog.getUpdatePanel().getConfirmButton().performClick();
        assertDownload(activity, Constants.FRAMEWORK_PACKAGE);
    }

    @Test
    public void downloadingDialogConfirmOnlyFinishes() {
        // With iapIsDownloading set, the message panel's confirm button must start no service
        // (assertNull shows nothing was queued) and only finish the activity.
        UpdateHintActivity activity = start(new Intent().putExtra("UpdateType", 30002).putExtra("iapIsDownloading", true));
        assertEquals("确认", activity.hintDialog.getMessagePanel().getConfirmButton().getText().toString());
        activity.hintDialog.getMessagePanel().getConfirmButton().performClick();
        assertNull(shadowOf(activity).getNextStartedService());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installDialogInstallsTheIapFile() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Creates an empty iap.apk in the app's files directory so the install intent points at an
        // existing file. Its contents play no part in the assertions.
        File file = new File(context.getFilesDir(), "iap.apk");
        new FileOutputStream(file).close();
        // Only the bare file name goes in iapFileName, yet the expected data path is the full
        // file.getPath(). The activity therefore has to resolve the name against getFilesDir().
        UpdateHintActivity activity = start(new Intent(Constants.ACTION_INSTALL)
                .putExtra("packageName", Constants.IAP_PACKAGE).putExtra("iapFileName", "iap.apk"));
        activity.hintDialog.getMessagePanel().getConfirmButton().performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(file.getPath(), install.getData().getPath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadErrorDialogRetries() {
        // The download-error intent carries no extras. Confirming it must retry the download for
        // IAP_PACKAGE, not for the framework.
        UpdateHintActivity activity = start(new Intent(Constants.ACTION_IAP_DOWNLOAD_ERROR));
        assertEquals("下载出错", activity.hintDialog.getMessagePanel().getTitleView().getText().toString());
        activity.hintDialog.getMessagePanel().getConfirmButton().performClick();
        assertDownload(activity, Constants.IAP_PACKAGE);
    }

    @Test
    public void turningTheDeviceLeavesOneDialog() {
        // The controller is built here instead of through start because the test needs it for
        // configurationChange.
        Intent intent = new Intent(Constants.ACTION_IAP_DOWNLOAD_ERROR)
                .setClassName("net.daltenia.changedress", UpdateHintActivity.class.getName());
        org.robolectric.android.controller.ActivityController<UpdateHintActivity> controller =
                Robolectric.buildActivity(UpdateHintActivity.class, intent).setup();
        HintDialog first = controller.get().hintDialog;
        // Copies the current configuration so that only the orientation differs in the change sent
        // below.
        Configuration land = new Configuration(controller.get().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // controller.get() afterwards returns whichever instance is current. The test requires the
        // first dialog to be dismissed and the current one to be showing, so one dialog stays on
        // screen, and the activity must not finish.
        controller.configurationChange(land);
        assertFalse(first.isShowing());
        assertTrue(controller.get().hintDialog.isShowing());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void skipWithTheBoxTickedStoresBothVersionsForType3() {
        UpdateHintActivity activity = start(new Intent().putExtra("UpdateType", 30003)
                .putExtra("fwApkVersion", 5).putExtra("iapApkVersion", 7));
        // The optional box must be ticked before cancel. The stored versions are what the test
        // expects from cancelling with it ticked.
        activity.hintDialog.getUpdatePanel().getOptionalView().setChecked(true);
        activity.hintDialog.getUpdatePanel().getCancelButton().performClick();
        // The versions go under "ignored_" plus each package name in the "saf_update" file. The
        // default 0 in getInt makes an unwritten key fail against 5 and 7.
        android.content.SharedPreferences prefs = activity.getSharedPreferences("saf_update", Context.MODE_PRIVATE);
        assertEquals(5, prefs.getInt("ignored_" + Constants.FRAMEWORK_PACKAGE, 0));
        assertEquals(7, prefs.getInt("ignored_" + Constants.IAP_PACKAGE, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeTakesTheLandscapeSizes() {
        UpdateHintActivity activity = start(new Intent().putExtra("UpdateType", 30001));
        assertEquals(120, activity.hintDialog.getUpdatePanel().getMessageView().getLayoutParams().height);
        assertEquals(100, ((android.view.View) activity.hintDialog.getUpdatePanel().getParent()).getPaddingLeft());
    }
}
