/*
 * Handles the cancel button of the dialog shown while a download runs; it only dismisses the
 * dialog and finishes the activity, sending nothing to the download service.
 */
package valledor.framework.ui;

import valledor.framework.ui.widget.OnButtonClickListener;

/**
 * Cancel button of the "download in progress" dialog.
 */
final class DownloadingCancelListener implements OnButtonClickListener {
    final UpdateHintActivity activity;

    DownloadingCancelListener(UpdateHintActivity updateHintActivity) {
        activity = updateHintActivity;
    }

    @Override
    public final void onClick() {
        UpdateHintActivity.log.info("canceled ... ");
        activity.hintDialog.dismiss();
        activity.finish();
    }
}
