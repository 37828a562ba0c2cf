package valledor.framework;

import java.util.ArrayList;

/**
 * 插件监听器。
 *
 */
public abstract interface PluginListener {
	public abstract void onReady();

	/**
	 * newTasks is a raw ArrayList, so its element type is not fixed.
	 */
	public abstract void onPluginUpdate(String pluginName, ArrayList newTasks);
}
