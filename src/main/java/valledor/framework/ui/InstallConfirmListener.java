/*
 * Installs the packages offered by the install dialog, then closes the dialog and the activity.
 * componentType selects the packages: 1 uses the activity's fwFilePath, 2 its iapFilePath, and any
 * other value tries both, framework first. Each path is resolved to a File through
 * PluginRegistry.resolveFile and handed to installApk only when that file exists.
 */
package valledor.framework.ui;

import java.io.File;

import valledor.framework.core.plugin.PluginRegistry;
import valledor.framework.ui.widget.OnButtonClickListener;

/**
 * Install button of the install dialog; installs the downloaded packages.
 */
final class InstallConfirmListener implements OnButtonClickListener {
    final UpdateHintActivity activity;
    /**
     * Set from the value handleConfiguration passes to showInstallDialog, which is 1, 2 or 3.
     */
    private final int componentType;

    InstallConfirmListener(UpdateHintActivity updateHintActivity,
            int compType) {
        activity = updateHintActivity;
        componentType = compType;
    }

    @Override
    public final void onClick() {
        UpdateHintActivity.log.info("confirmed ... ");
        if (componentType == 1) {
            // A null path skips the install step, but the dialog is still dismissed and the
            // activity finished below.
            if (activity.fwFilePath != null) {
                File file = PluginRegistry.resolveFile(activity, activity.fwFilePath, true);
                UpdateHintActivity.log.info("SAFFramework UI SAFFrameworkFilepath :  ...."
                                + file.getPath());
                // A missing file is skipped with no message beyond the path logged above.
                if (file.exists()) {
                    UpdateHintActivity.log.info("SAFFramework UI "
                            + "SAFFrameworkFilepath file exits....");
                    PluginRegistry.installApk(activity, file);
                }
            }

            activity.hintDialog.dismiss();
            activity.finish();
        } else if (componentType == 2) {
            if (activity.iapFilePath != null) {
                File file = PluginRegistry.resolveFile(activity, activity.iapFilePath, true);
                UpdateHintActivity.log.info("IAPFilepath .... url:" + file.getPath());
                if (file.exists()) {
                    UpdateHintActivity.log.info("SAFFramework UI file exits ....");
                    PluginRegistry.installApk(activity, file);
                }
            }

            activity.hintDialog.dismiss();
            activity.finish();
        } else {
            // This branch covers 3 as well as any other value; with both paths set and both files
            // present, installApk is called twice.
            if (activity.fwFilePath != null) {
                File file = PluginRegistry.resolveFile(activity, activity.fwFilePath, true);
                UpdateHintActivity.log.info("SAFFramework UI SAFFrameworkFilepath :  ...."
                                + file.getPath());
                if (file.exists()) {
                    UpdateHintActivity.log.info("SAFFramework UI "
                            + "SAFFrameworkFilepath file exits....");
                    PluginRegistry.installApk(activity, file);
                }
            }
            if (activity.iapFilePath != null) {
                File file = PluginRegistry.resolveFile(activity, activity.iapFilePath, true);
                UpdateHintActivity.log.info("SAFFramework UI .... url:" + file.getPath());
                if (file.exists()) {
                    UpdateHintActivity.log.info("SAFFramework UI file exits ....");
                    PluginRegistry.installApk(activity, file);
                }
            }
            // Dismiss and finish run on every branch, whether or not any install was started.
            activity.hintDialog.dismiss();
            activity.finish();
        }
    }
}
