/*
 * Android side of GameCallback. dispatch turns the game's numeric codes into messages for
 * PaymentHandler: 11, 13, 14 and 17 carry param as obj, and 16 goes empty. It opens
 * IntegralActivity for 0 and a web page for 2, and ignores any other code. initPurchase fills the
 * static purchase and billing fields that MainActivity.order reads. startAlipay runs a payment on
 * an AlipayThread whose result comes back through the same handler.
 */
package net.daltenia.changedress;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.prisavia.PurchaseHandler;
import com.prisavia.PurchaseListener;

import mm.purchasesdk.Purchase;

import net.daltenia.changedress.activity.IntegralActivity;

public final class PaymentBridge implements GameCallback {

    private String appId = "YOUR_MM_APP_ID";
    private String appKey = "YOUR_MM_APP_KEY";
    private int retryCount = 10;
    public static String appCode = "YOUR_MM_PAYCODE";//计费点
    public static PurchaseListener billing = null;
    public static Purchase purchase = null;
    /**
     * Handler() binds to the Looper of the constructing thread, and the bridge is built in
     * MainActivity.onCreate. So messages, toasts and payment starts run on the main thread,
     * whichever thread calls dispatch.
     */
    Handler handler = new PaymentHandler(this);

    public PaymentBridge() {
    }

    @Override
    public final Object getDeviceId() {
        // Relies on MainActivity.instance, which is set in MainActivity.onCreate.
        TelephonyManager tm = (TelephonyManager) MainActivity.instance.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    final void initPurchase(int amount) {
        try {
            // This local shadows the handler field; it is a PurchaseHandler for the SDK, not the
            // PaymentHandler.
            PurchaseHandler handler = new PurchaseHandler(MainActivity.instance, amount);
            billing = new PurchaseListener(MainActivity.instance, handler, amount);
            purchase = Purchase.getInstance();
            purchase.setAppInfo(appId, appKey);
            purchase.init(MainActivity.instance, billing);
        } catch (Exception e) {
            System.out.println("初始化出错-->" + e.toString());
        }
    }

    @Override
    public final void dispatch(int message, Object param) {
        Message msg;
        switch (message) {
            case 11:
                msg = new Message();
                msg.what = 11;
                msg.obj = param;
                handler.sendMessage(msg);
                break;
            case 13:
                msg = new Message();
                msg.what = 13;
                msg.obj = param;
                handler.sendMessage(msg);
                break;
            case 14:
                msg = new Message();
                msg.what = 14;
                msg.obj = param;
                handler.sendMessage(msg);
                break;
            case 17:
                msg = new Message();
                msg.what = 17;
                msg.obj = param;
                handler.sendMessage(msg);
                break;
            case 16:
                // PaymentHandler has no case for 16, so only Handler.handleMessage sees this
                // message.
                handler.sendEmptyMessage(16);
                break;
            case 0:
                Intent intent0 = new Intent(MainActivity.instance, IntegralActivity.class);
                MainActivity.instance.startActivity(intent0);
                break;
            case 2:
                // Tries three ways to open the page in turn: a named activity in another app, then
                // the stock browser, and, if starting that also throws, a plain VIEW intent the
                // system resolves. An exception from the last one is not caught.
                try {
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse("http://apps.example/a/apprecom/index_header.php"));
                    intent1.setClassName("cn.yuyan.android.activity", "com.slidingmenu.ui.SlidingActivity");
                    MainActivity.instance.startActivity(intent1);
                } catch (Exception e) {
                    System.out.println("catch---------系统-----------------");
                    try {
                        Intent intent2 = new Intent();
                        intent2.setAction(Intent.ACTION_VIEW);
                        intent2.setData(Uri.parse("http://apps.example/a/apprecom/index_header.php"));
                        intent2.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                        MainActivity.instance.startActivity(intent2);
                    } catch (Exception e1) {
                        Intent intent3 = new Intent();
                        System.out.println("catch---------选择-----------------");
                        intent3.setAction(Intent.ACTION_VIEW);
                        intent3.setData(Uri.parse("http://apps.example/a/apprecom/index_header.php"));
                        MainActivity.instance.startActivity(intent3);
                    }
                }
                break;
        }
    }

    @Override
    public final void startAlipay(String tradeInfo) {
        new AlipayThread(this, tradeInfo).start();
    }
}
