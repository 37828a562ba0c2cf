/*
 * Watches key releases on the download error dialog and finishes the activity when the back key
 * comes up, without starting a retry.
 */
package valledor.framework.ui;

import android.view.KeyEvent;

import valledor.framework.ui.widget.OnDialogKeyListener;

/**
 * Key Listener of the download error dialog.
 */
final class DownloadErrorKeyListener implements OnDialogKeyListener {
    final UpdateHintActivity activity;

    DownloadErrorKeyListener(UpdateHintActivity updateHintActivity) {
        activity = updateHintActivity;
    }

    @Override
    public final boolean onKeyUp(int keyCode) {
        UpdateHintActivity.log.info("onKeyUp ....keyCode:  " + keyCode);
        // Only the back key acts; every key code, back included, gets false as the result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UpdateHintActivity.log.info("exit ...");
            activity.finish();
        }
        return false;
    }
}
