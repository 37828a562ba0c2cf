/*
 * Stand-in for the SAF framework's logger (China Mobile's billing framework): writes to
 * android.util.Log with the tag "SAF/" and the logger's name.
 */
package valledor.framework.util;

import android.util.Log;

public class Logger {
    private final String tag;

    protected Logger(String name) {
        tag = "SAF/" + name;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }
}
