/*
 * Closes the dialog shown while a download is already running when its confirm button is pressed;
 * the running download is not touched.
 */
package valledor.framework.ui;

import valledor.framework.ui.widget.OnButtonClickListener;

/**
 * Confirm button of the "download in progress" dialog.
 */
final class ConfirmDownloadingListener implements OnButtonClickListener {
    final UpdateHintActivity activity;

    ConfirmDownloadingListener(UpdateHintActivity updateHintActivity) {
        activity = updateHintActivity;
    }

    @Override
    public final void onClick() {
        UpdateHintActivity.log.info("confirmed ... ");
        // Uses the activity's hintDialog field, the same dialog this listener was attached to in
        // showDownloadingDialog.
        activity.hintDialog.dismiss();
        activity.finish();
    }
}
