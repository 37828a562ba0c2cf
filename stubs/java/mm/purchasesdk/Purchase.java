/*
 * Stand-in for China Mobile MM billing's entry (Purchase): init answers INIT_OK, order answers
 * BILL_CANCEL (unpaid) on the main thread. Only a test's own call to setBillingResult may make an
 * order answer paid (102 or 104).
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
    private static Purchase instance;
    private static int billingResult = OnPurchaseListener.BILL_CANCEL;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appId;

    private Purchase() {
    }

    public static synchronized Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    /** Test hook: the code the next orders answer. */
    public static void setBillingResult(int code) {
        billingResult = code;
    }

    public void setAppInfo(String appId, String appKey) {
        this.appId = appId;
    }

    public void init(Context context, final OnPurchaseListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.onInitFinish(OnPurchaseListener.INIT_OK);
            }
        });
    }

    public void order(Context context, String paycode, int count, final OnPurchaseListener listener) {
        final int code = billingResult;
        final HashMap out = new HashMap();
        if (code == OnPurchaseListener.ORDER_OK || code == OnPurchaseListener.ORDER_OK_AGAIN) {
            out.put("Paycode", paycode);
            out.put("OrderId", appId + "-" + System.currentTimeMillis());
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onBillingFinish(code, out);
            }
        });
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
