/*
 * Stand-in for MM billing's logger (core.l.e).
 */
package mm.purchasesdk.core.l;

import android.util.Log;

public class e {
    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }
}
