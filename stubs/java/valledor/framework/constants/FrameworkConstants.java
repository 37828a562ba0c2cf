/*
 * Stand-in for the SAF framework's constants (China Mobile's billing framework): the parameter
 * that asks PluginInstallTask to install the package already downloaded for its plugin.
 */
package valledor.framework.constants;

public final class FrameworkConstants {
    public static final String INSTALL_TASK_PARAM = "install_downloaded";

    private FrameworkConstants() {
    }
}
