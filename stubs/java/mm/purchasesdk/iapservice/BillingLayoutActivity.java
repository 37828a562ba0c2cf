/*
 * Stand-in for MM billing's billing screen: binds PurchaseService (BillingConnection), registers as
 * the billing side for the client key it is started with ("CLIENT_KEY"), asking the service to
 * tell the client (9), and answers a bill request unpaid (BillingLayoutHandler). Only a test's
 * own call to setBillingResult may make it answer paid (102 or 104).
 */
package mm.purchasesdk.iapservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.TextView;

import mm.purchasesdk.OnPurchaseListener;

public class BillingLayoutActivity extends Activity {
    static int billingResult = OnPurchaseListener.BILL_CANCEL;
    Messenger mMessengerFS;
    Messenger mMessengerFA;
    boolean mBound;
    private final BillingConnection connection = new BillingConnection(this);
    String clientKey;

    /** Test hook: the code the next bill requests answer. */
    public static void setBillingResult(int code) {
        billingResult = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clientKey = getIntent().getStringExtra("CLIENT_KEY");
        TextView text = new TextView(this);
        text.setText("中国移动话费支付");
        setContentView(text);
        bindService(new Intent(this, PurchaseService.class), connection, BIND_AUTO_CREATE);
    }

    /** 注册为计费端 (arg2 = 1); the service tells the client (9) */
    final void registerBilling() {
        Message msg = Message.obtain(null, 9, 0, 1);
        Bundle data = new Bundle();
        data.putString("CLIENT_KEY", clientKey);
        msg.setData(data);
        msg.replyTo = mMessengerFA;
        try {
            mMessengerFS.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (mBound) {
            unbindService(connection);
            mBound = false;
        }
        super.onDestroy();
    }
}
