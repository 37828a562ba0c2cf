/*
 * Handles PaymentBridge and AlipayThread messages on the handler's thread. 11 and 13 show the
 * param text as long or short toasts, 14 starts the SDK purchase, 17 starts a UnionPay payment,
 * and 101 or 102 parse a payment result. Every message then goes on to Handler.handleMessage.
 */
package net.daltenia.changedress;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.android.a.PayResult;

import net.daltenia.changedress.data.GameData;

import unionpay.plugin.PayHelper;

/**
 * 消息处理
 */
final class PaymentHandler extends Handler {
    final PaymentBridge bridge;

    PaymentHandler(PaymentBridge paymentBridge) {
        super();
        bridge = paymentBridge;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                Toast.makeText(MainActivity.instance, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 13:
                Toast.makeText(MainActivity.instance, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 14:
                Toast.makeText(MainActivity.instance, "正在启动支付...", Toast.LENGTH_LONG).show();
                // obj is parsed as a decimal int, so "30" calls initPurchase(30), and non-numeric
                // text throws.
                bridge.initPurchase(Integer.valueOf(msg.obj.toString()).intValue());
                break;
            case 17:
                // Kept so MainActivity.onActivityResult can credit this amount when the payment
                // activity returns.
                MainActivity.payAmount = Integer.valueOf(msg.obj.toString());
                //银联
                PayHelper pro = new PayHelper("00");
                pro.startPay(MainActivity.instance, "http://203.0.113.10:8080/pay/?r=UnionPay/UnionPurchase", msg.obj.toString(), MainActivity.instance.getResources().getString(R.string.app_name), "1");
                break;
            case 101:
            case 102:
                PayResult result = new PayResult((String) msg.obj);
                result.parse();
                Toast.makeText(MainActivity.instance, result.memo, Toast.LENGTH_SHORT).show();
                // result.amount is added only when resultStatus equals "9000"; every result shows
                // its memo.
                if ("9000".equals(result.resultStatus)) {
                    GameData data = GameData.getInstance();
                    data.setDiamonds(data.getDiamonds() + result.amount);
                }
                break;
        }

        super.handleMessage(msg);
    }
}
