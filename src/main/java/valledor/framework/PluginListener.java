/*
 * Callbacks for when things are ready and for a plugin's update with its new task list.
 */
package valledor.framework;

import java.util.ArrayList;

/**
 * 插件监听器。
 *
 */
public interface PluginListener {
	public void onReady();

	public void onPluginUpdate(String pluginName, ArrayList newTasks);
}
