/*
 * Stand-in for the SAF framework's plugin executor (China Mobile's billing framework): the step a
 * PluginTask runs on its package; its result reaches TaskHandler.
 */
package valledor.framework;

import valledor.framework.data.PluginInfo;

interface PluginExecutor {
    PluginInfo getPluginInfo();

    void execute(String... params);
}
