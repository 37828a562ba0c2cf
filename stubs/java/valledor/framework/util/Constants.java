/*
 * Stand-in for the SAF framework's constants (China Mobile's billing framework): the package names
 * of its two plugins (the framework and the IAP), the marker for both, and the actions that start
 * UpdateHintActivity's install and download-error dialogs.
 */
package valledor.framework.util;

public final class Constants {
    public static final String FRAMEWORK_PACKAGE = "valledor.framework";
    public static final String IAP_PACKAGE = "valledor.framework.iap";
    public static final String FRAMEWORK_IAP_PACKAGE = "valledor.framework.all";

    public static final String ACTION_INSTALL = "valledor.framework.ACTION_INSTALL";
    public static final String ACTION_INSTALL_IAP = "valledor.framework.ACTION_INSTALL_IAP";
    public static final String ACTION_FRAMEWORK_DOWNLOAD_ERROR = "valledor.framework.ACTION_FRAMEWORK_DOWNLOAD_ERROR";
    public static final String ACTION_IAP_DOWNLOAD_ERROR = "valledor.framework.ACTION_IAP_DOWNLOAD_ERROR";

    private Constants() {
    }
}
