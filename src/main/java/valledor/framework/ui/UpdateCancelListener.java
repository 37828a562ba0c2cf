/*
 * Handles the skip choice of the update dialog. When the dialog's check box is ticked, the offered
 * version of each selected package is stored through UpdatePreferences as ignored; either way the
 * dialog is dismissed and the activity finished.
 */
package valledor.framework.ui;

import valledor.framework.data.UpdatePreferences;
import valledor.framework.ui.widget.OnUpdateChoiceListener;
import valledor.framework.util.Constants;

/**
 * Cancel button of the update dialog; remembers the skipped versions when
 * the check box is ticked.
 */
final class UpdateCancelListener implements OnUpdateChoiceListener {
    final UpdateHintActivity activity;
    private final int componentType;
    private final int fwVersion;
    private final int iapVersion;

    UpdateCancelListener(UpdateHintActivity updateHintActivity,
            int compType, int frmVersion, int iapVersion) {
        activity = updateHintActivity;
        componentType = compType;
        fwVersion = frmVersion;
        this.iapVersion = iapVersion;
    }

    @Override
    public final void onChoice() {
        UpdateHintActivity.log.info("canceled ... , isChecked: " + activity.hintDialog.isChecked());
        if (activity.hintDialog.isChecked()) {
            // componentType is read as a bit mask: 3 has both bits, so a skip with the box ticked
            // stores fwVersion and iapVersion, while 1 or 2 stores only one.
            if ((componentType & 1) != 0) {
                UpdatePreferences.setIgnoredVersion(activity, Constants.FRAMEWORK_PACKAGE, fwVersion);
            }
            if ((componentType & 2) != 0) {
                UpdatePreferences.setIgnoredVersion(activity, Constants.IAP_PACKAGE, iapVersion);
            }
        }

        activity.hintDialog.dismiss();
        activity.finish();
    }
}
