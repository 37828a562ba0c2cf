/*
 * Handles the cancel button of the download error dialog by dismissing the shared hint dialog and
 * finishing the activity, without asking for any new download.
 */
package valledor.framework.ui;

import valledor.framework.ui.widget.OnButtonClickListener;

/**
 * Cancel button of the download error dialog.
 */
final class DownloadErrorCancelListener implements OnButtonClickListener {
    final UpdateHintActivity activity;

    DownloadErrorCancelListener(UpdateHintActivity updateHintActivity) {
        activity = updateHintActivity;
    }

    @Override
    public final void onClick() {
        UpdateHintActivity.log.info("canceled ... ");
        activity.hintDialog.dismiss();
        activity.finish();
    }
}
