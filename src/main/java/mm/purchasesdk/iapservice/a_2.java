package mm.purchasesdk.iapservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class a_2 implements ServiceConnection {
	final BillingLayoutActivity b;

	a_2(BillingLayoutActivity activity) {
		this.b = activity;
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		(b).mMessengerFS = null;
		(b).a_4 = new Messenger((new BillingLayoutActivity$a(
				b)));
		(b).mMessengerFS = new Messenger(ibinder);
		(b).a_6 = true;
		(b).u();
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname) {
		(b).mMessengerFS = null;
		(b).a_6 = false;
	}
}
