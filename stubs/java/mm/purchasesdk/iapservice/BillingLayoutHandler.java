/*
 * Stand-in for the billing screen's Handler: a bill request (3) is answered as a result (7)
 * carrying "RESULT" (BILL_CANCEL unless a test set paid), which PurchaseService relays to the client.
 */
package mm.purchasesdk.iapservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

class BillingLayoutHandler extends Handler {
    final BillingLayoutActivity a;

    BillingLayoutHandler(BillingLayoutActivity activity) {
        super(Looper.getMainLooper());
        a = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 3) {
            return;
        }
        Message result = Message.obtain(null, 7, 0, 1);
        Bundle data = new Bundle(msg.getData());
        data.putInt("RESULT", BillingLayoutActivity.billingResult);
        result.setData(data);
        result.replyTo = a.mMessengerFA;
        try {
            a.mMessengerFS.send(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        a.finish();
    }
}
