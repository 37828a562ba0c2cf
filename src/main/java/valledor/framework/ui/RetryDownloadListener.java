/*
 * Handles the retry button of the download error dialog by asking again for the package whose
 * download failed, then closes the dialog and the activity.
 */
package valledor.framework.ui;

import valledor.framework.ui.widget.OnButtonClickListener;
import valledor.framework.util.Constants;

/**
 * Retry button of the download error dialog.
 */
final class RetryDownloadListener implements OnButtonClickListener {
    final UpdateHintActivity activity;
    /**
     * 1 retries the framework package and 2 the IAP package; any other value starts no download
     * but still closes everything.
     */
    private final int retryType;

    RetryDownloadListener(UpdateHintActivity updateHintActivity, int downloadType) {
        activity = updateHintActivity;
        retryType = downloadType;
    }

    @Override
    public final void onClick() {

        if (retryType == 1) {
            activity.startDownload(Constants.FRAMEWORK_PACKAGE);
        } else if (retryType == 2) {
            activity.startDownload(Constants.IAP_PACKAGE);
        }

        activity.hintDialog.dismiss();
        activity.finish();
    }
}
