/*
 * On startup, stores the framework package name and the version read through PluginRegistry in
 * static fields. Until onCreate runs, they hold null and 0.
 */
package valledor.framework;

import android.app.Application;

import valledor.framework.download.util.PluginRegistry;
import valledor.framework.log.Logger;

public class SafFrameworkApplication extends Application {
	public static int FRAMEWORK_VERSION;
	public static String FRAMEWORK_PACKAGE = null;
	private Logger logger = Logger.getLogger(this.getClass().getSimpleName());
	
	public void onCreate(){
		logger.debug("onCreate...start");
		super.onCreate();
		FRAMEWORK_PACKAGE = "valledor.framework";
		FRAMEWORK_VERSION = PluginRegistry.getFrameworkVersion(getApplicationContext());
		logger.debug("FRAMEWORK_PACKAGE:("+FRAMEWORK_PACKAGE+") and FRAMEWORK_VERSION:("+FRAMEWORK_VERSION);
	}
}
