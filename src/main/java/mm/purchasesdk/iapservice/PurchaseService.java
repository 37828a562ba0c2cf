/*
 * Bound service that answers client messages through mMessengerFS, whose PurchaseServiceHandler
 * calls back into init, auth, bill, unsub and query. onBind creates the PurchaseCore, so it must
 * run before init, unsub or query use mPurchase. init, unsub and query hand the message and
 * request to mPurchase and only print any exception. auth just records the package name, and bill
 * forwards a reply to a Messenger looked up in the static mListFA.
 */
package mm.purchasesdk.iapservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;

import mm.purchasesdk.core.PurchaseCore;
import mm.purchasesdk.core.h.d;
import mm.purchasesdk.core.l.e;

public class PurchaseService extends Service {
	final Messenger mMessengerFS = new Messenger(new PurchaseServiceHandler(this));
	private String lastPackageName;
	Messenger mMessengerFC;
	Messenger mMessengerFA;
	/**
	 * Static, so these maps are shared by every instance of the service; bill removes each mListFA
	 * entry after one send.
	 */
	static HashMap mListFC = new HashMap();
	static HashMap mListFA = new HashMap();
	private HashMap mResult;
	private PurchaseCore mPurchase;
	String mPackageName = null;
	private int mResultCode;

	@Override
	public IBinder onBind(Intent intent) {

		e.a("Client Service", "Client Service bind");
		mPurchase = new PurchaseCore();
		return this.mMessengerFS.getBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	final void init(Message msg, d request) {

		e.a("MessengerInfo", request.getPackageName() + "");

		try {

			mPurchase.a(this, msg, request);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	final void auth(Message msg, d request) {

		this.mPackageName = request.getPackageName();

	}

	final void bill(Message msg, d request) {

		Message msgBuy = Message.obtain(null, 3, 0, 0);
		try {
			this.mMessengerFA = ((Messenger) this.mListFA.get(request.y()));
			msgBuy.setData(request.a());
			msgBuy.replyTo = this.mMessengerFS;
			this.mMessengerFA.send(msgBuy);
			// The removal and the lastPackageName reset come after send, so a RemoteException
			// leaves the entry in mListFA.
			this.mListFA.remove(request.y());
			lastPackageName = "";
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	final void unsub(Message msg, d request) {
		try {

			mPurchase.a(this, request.H(), msg, request);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	final void query(Message msg, d request) {
		try {

			mPurchase.a(this, request.H(), request.j(), msg, request);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
