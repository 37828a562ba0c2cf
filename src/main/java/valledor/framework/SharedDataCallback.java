/*
 * Receives the outcome of a shared-data seek. It then fetches the stored value for key and
 * delivers it to the store under callBackId, logging through the receiver's logger.
 */
package valledor.framework;

import android.text.TextUtils;

import valledor.framework.data.SeekerCallback;
import valledor.framework.data.SharedDataStore;

final class SharedDataCallback implements SeekerCallback {
	final CheckUpdateReceiver receiver;
	private final SharedDataStore shareData;
	private final String key;
	private final int callBackId;

	SharedDataCallback(CheckUpdateReceiver checkUpdateReceiver, SharedDataStore shareData, String key, int callBackId) {
		receiver = checkUpdateReceiver;
		this.shareData = shareData;
		this.key = key;
		this.callBackId = callBackId;
	}
	
	@Override
	public final void onResult(int code) {
		receiver.logger.debug("check shared data seeker, result: " + code);
		// Code 2001 and every other code take the same fetch-and-deliver steps.
		if (code == 2001){
			String data = shareData.fetch(key);
			receiver.logger.debug("fetch data from files: " + data);
			// A null or empty fetch is delivered as "", so the caller waiting on callBackId always
			// receives a non-null string.
			if (!TextUtils.isEmpty(data)) {
				shareData.deliver(callBackId, data);
			} else {
				shareData.deliver(callBackId, "");
			}
		}else{
			String data = shareData.fetch(key);
			receiver.logger.debug("fetch data from files: " + data);
			if (!TextUtils.isEmpty(data)) {
				shareData.deliver(callBackId, data);
			} else {
				shareData.deliver(callBackId, "");
			}
		}
	}
	
}
