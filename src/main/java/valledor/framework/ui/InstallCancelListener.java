/*
 * Handles the cancel button of the install dialog by dismissing it and finishing the activity
 * without installing any downloaded package.
 */
package valledor.framework.ui;

import valledor.framework.ui.widget.OnButtonClickListener;

/**
 * Cancel button of the install dialog.
 */
final class InstallCancelListener implements OnButtonClickListener {
    final UpdateHintActivity activity;

    InstallCancelListener(UpdateHintActivity updateHintActivity) {
        activity = updateHintActivity;
    }

    @Override
    public final void onClick() {
        UpdateHintActivity.log.info("canceled ... ");
        activity.hintDialog.dismiss();
        activity.finish();
    }
}
