/*
 * Runs AliPay.pay for one trade string on its own thread and posts the returned result string to
 * the bridge's handler as a what 101 message, where PaymentHandler parses it and may credit
 * diamonds.
 */
package net.daltenia.changedress;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

/**
 * 阿里支付线程
 */
final class AlipayThread extends Thread {
    final PaymentBridge bridge;
    private final String payInfo;

    AlipayThread(PaymentBridge paymentBridge, String tradeInfo) {
        super();
        bridge = paymentBridge;
        payInfo = tradeInfo;
    }


    @Override
    public final void run() {
        AliPay pm = new AliPay(MainActivity.instance, bridge.handler);

        String strRet = pm.pay(payInfo);

        Log.i("CD-Alipay", "result = " + strRet);
        Message msg = new Message();
        msg.what = 101;
        msg.obj = strRet;
        bridge.handler.sendMessage(msg);
    }
}
