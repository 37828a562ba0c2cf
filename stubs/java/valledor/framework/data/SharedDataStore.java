/*
 * Stand-in for the SAF framework's data shared between its apps (China Mobile's billing framework):
 * values kept in the SharedPreferences "saf_shared_data"; a fetched value is delivered to the asker
 * as the broadcast ACTION_DELIVER with "callBackId" and "data".
 */
package valledor.framework.data;

import android.content.Context;
import android.content.Intent;

import valledor.framework.util.Logger;

public class SharedDataStore {
    public static final String ACTION_DELIVER = "valledor.framework.ACTION_SHARED_DATA";
    private static final Logger logger = Logger.getLogger("SharedDataStore");
    private final Context context;

    public SharedDataStore(Context context) {
        this.context = context;
    }

    public void seek(String key, SeekerCallback callback) {
        boolean found = context.getSharedPreferences("saf_shared_data", Context.MODE_PRIVATE).contains(key);
        callback.onResult(found ? SeekerCallback.FOUND : SeekerCallback.NOT_FOUND);
    }

    public String fetch(String key) {
        return context.getSharedPreferences("saf_shared_data", Context.MODE_PRIVATE).getString(key, null);
    }

    public void deliver(int callBackId, String data) {
        logger.info("deliver " + callBackId + ": " + data);
        Intent intent = new Intent(ACTION_DELIVER);
        intent.putExtra("callBackId", callBackId);
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }
}
