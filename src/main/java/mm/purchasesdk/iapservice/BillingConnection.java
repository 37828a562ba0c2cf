/*
 * Connects the billing activity to a bound service through Messengers. On connect it gives the
 * activity a reply Messenger backed by BillingLayoutHandler and a Messenger to the service's
 * binder, sets mBound, and only then calls registerBilling. On disconnect it clears the service
 * Messenger and mBound.
 */
package mm.purchasesdk.iapservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class BillingConnection implements ServiceConnection {
	final BillingLayoutActivity activity;

	BillingConnection(BillingLayoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		activity.mMessengerFS = null;
		activity.mMessengerFA = new Messenger((new BillingLayoutHandler(
				activity)));
		activity.mMessengerFS = new Messenger(ibinder);
		activity.mBound = true;
		activity.registerBilling();
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname) {
		activity.mMessengerFS = null;
		activity.mBound = false;
	}
}
