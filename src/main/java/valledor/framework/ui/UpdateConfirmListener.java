/*
 * Handles the update choice of the update dialog by asking, through startDownload, for the
 * selected packages and then closing the dialog and the activity.
 */
package valledor.framework.ui;

import valledor.framework.ui.widget.OnUpdateChoiceListener;
import valledor.framework.util.Constants;

/**
 * Update button of the update dialog; starts the downloads.
 */
final class UpdateConfirmListener implements OnUpdateChoiceListener {
    final UpdateHintActivity activity;
    private final int componentType;

    UpdateConfirmListener(UpdateHintActivity updateHintActivity, int compType) {
        activity = updateHintActivity;
        componentType = compType;
    }

    @Override
    public final void onChoice() {

        if (componentType == 1) {

            // The request is handed to startService before the activity finishes.
            activity.startDownload(Constants.FRAMEWORK_PACKAGE);

            activity.hintDialog.dismiss();
            activity.finish();
        } else if (componentType == 2) {

            activity.startDownload(Constants.IAP_PACKAGE);

            activity.hintDialog.dismiss();
            activity.finish();
        } else {
            // Any value other than 1 or 2, including 3, starts both downloads, IAP first, as two
            // separate service requests.
            activity.startDownload(Constants.IAP_PACKAGE);
            activity.startDownload(Constants.FRAMEWORK_PACKAGE);
            activity.hintDialog.dismiss();
            activity.finish();
        }
    }
}
