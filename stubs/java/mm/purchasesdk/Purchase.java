/*
 * Stand-in for China Mobile MM billing's client (Purchase): binds PurchaseService and talks to it
 * with Messages keyed by the app key ("CLIENT_KEY"). init sends init (1); its answer gives
 * onInitFinish the code. order sends auth (2) with the package and starts the billing screen
 * (BillingLayoutActivity); when the service tells that the screen has registered (9) it sends
 * bill (3), and the screen's result, relayed back as 3, gives onBillingFinish the code. The
 * screen answers unpaid unless a test set paid (BillingLayoutActivity.setBillingResult).
 */
package mm.purchasesdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;

import mm.purchasesdk.iapservice.BillingLayoutActivity;
import mm.purchasesdk.iapservice.PurchaseService;

public class Purchase {
    private static Purchase instance;
    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    listener.onInitFinish(msg.arg1);
                    break;
                case 9: // the billing screen has registered
                    send(3);
                    break;
                case 3:
                    listener.onBillingFinish(msg.getData().getInt("RESULT"), new HashMap());
                    break;
            }
        }
    });
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = new Messenger(binder);
            send(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };
    private Messenger service;
    private Context context;
    private OnPurchaseListener listener;
    private String appKey;
    private String paycode;

    private Purchase() {
    }

    public static synchronized Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
        this.appKey = appKey;
    }

    public void init(Context context, OnPurchaseListener listener) {
        this.context = context;
        this.listener = listener;
        if (service != null) {
            send(1);
        } else {
            context.bindService(new Intent(context, PurchaseService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void order(Context context, String paycode, int count, OnPurchaseListener listener) {
        this.listener = listener;
        this.paycode = paycode;
        send(2);
        context.startActivity(new Intent(context, BillingLayoutActivity.class).putExtra("CLIENT_KEY", appKey));
    }

    /** Sends the service a request of this client (arg2 0): key, package and pay code. */
    private void send(int what) {
        Message msg = Message.obtain(null, what, 0, 0);
        Bundle data = new Bundle();
        data.putString("CLIENT_KEY", appKey);
        data.putString("PACKAGE", context.getPackageName());
        data.putString("PAYCODE", paycode);
        msg.setData(data);
        msg.replyTo = client;
        try {
            service.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static String getReason(int code) {
        switch (code) {
            case OnPurchaseListener.INIT_OK:
                return "初始化成功";
            case OnPurchaseListener.QUERY_OK:
                return "已订购";
            case OnPurchaseListener.ORDER_OK:
                return "订购成功";
            case OnPurchaseListener.ORDER_OK_AGAIN:
                return "已订购，不重复计费";
            case OnPurchaseListener.BILL_CANCEL:
                return "未付费，订购已取消";
            case OnPurchaseListener.NOT_ORDERED:
                return "未订购该商品";
            default:
                return "未知结果 " + code;
        }
    }
}
