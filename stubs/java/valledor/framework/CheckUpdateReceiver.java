/*
 * Stand-in for the SAF framework's receiver of shared-data requests (China Mobile's billing
 * framework): ACTION_SEEK with "key" and "callBackId" seeks the key in SharedDataStore and
 * SharedDataCallback delivers what it holds.
 */
package valledor.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import valledor.framework.data.SharedDataStore;
import valledor.framework.log.Logger;

public class CheckUpdateReceiver extends BroadcastReceiver {
    public static final String ACTION_SEEK = "valledor.framework.ACTION_SEEK_SHARED_DATA";
    final Logger logger = Logger.getLogger("CheckUpdateReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra("key");
        if (ACTION_SEEK.equals(intent.getAction()) && key != null) {
            SharedDataStore store = new SharedDataStore(context);
            store.seek(key, new SharedDataCallback(this, store, key, intent.getIntExtra("callBackId", 0)));
        }
    }
}
