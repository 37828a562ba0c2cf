/*
 * Receives the purchase SDK's callbacks. Init completion posts message 10000 to the
 * PurchaseHandler, which then places the order. Billing completion credits GameData diamonds on
 * success and shows a toast. Query and unsubscribe completions only print a result line, and the
 * apply and download hooks do nothing.
 */
package com.prisavia;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import net.daltenia.changedress.MainActivity;
import net.daltenia.changedress.data.GameData;

/**
 * Billing回调 Init为初始化回调 Billing是扣费回调 Query 是查询订阅回调 Unsubscribe是退订回调
 */
public final class PurchaseListener implements OnPurchaseListener {
	private final String tag = "IAPListener";
	private MainActivity activity;
	private PurchaseHandler handler;
	//一次购买获得多少钻石
	private int multiplier = 10;

	/**
	 * Leaves activity and handler null and multiplier at 10. onBillingFinish and onInitFinish
	 * dereference them, so they need the three-argument constructor.
	 */
	public PurchaseListener() {

	}

	public PurchaseListener(Context context, PurchaseHandler handler,
			int multiplier) {
		super();
		// The context must be a MainActivity or the cast throws ClassCastException.
		this.activity = (MainActivity) context;
		this.handler = handler;
		this.multiplier = multiplier;
	}

	@Override
	public final void onAfterApply() {

	}

	@Override
	public final void onAfterDownload() {

	}

	@Override
	public final void onBeforeApply() {

	}

	@Override
	public final void onBeforeDownload() {

	}

	@Override
	public final void onBillingFinish(int msgId, HashMap out) {
		Log.d(tag, "billing finish, status code = " + msgId);
		String result = "订购结果：";

		// Codes 102 and 104 both count as success. With multiplier 10, a balance of 50 becomes 60;
		// any other code only reports the SDK's reason text.
		if (msgId == 102
				|| msgId == 104) {
			result = result + "订购成功,钻石已经到帐啦！！";
			GameData.getInstance().setDiamonds(GameData.getInstance().getDiamonds() + 1 * multiplier);
		} else {
			result = result + Purchase.getReason(msgId);
		}
		System.out.println(result);
		Toast.makeText(activity, result, Toast.LENGTH_LONG).show();

	}

	@Override
	public final void onInitFinish(int msgId) {
		Log.d(tag, "Init finish, status code = " + msgId);
		String msg = Purchase.getReason(msgId);
		// Sent for every msgId, success or failure, so the order step follows even a failed init.
		// obj carries the reason text, and a null reason becomes "null".
		Message message = handler.obtainMessage(10000);
		message.obj = msg + "";
		message.sendToTarget();
	}

	@Override
	public final void onQueryFinish(int msgId, HashMap out) {
		Log.d(tag, "license finish, status code = " + msgId);
		String result = "查询成功,该商品已购买";

		// Only code 101 builds the detail line. It appends LeftDay, OrderId and Paycode when each
		// is present and not blank; any other code reports the reason text instead.
		if (msgId == 101) {

			String leftday = (String) out
					.get("LeftDay");
			if (null != leftday && leftday.trim().length() != 0) {
				result = result + ",剩余时间 ： " + leftday;
			}
			String orderid = (String) out
					.get("OrderId");
			if (null != orderid && orderid.trim().length() != 0) {
				result = result + ",OrderID ： " + orderid;
			}
			String paycode = (String) out
					.get("Paycode");
			if (null != paycode && paycode.trim().length() != 0) {
				result = result + ",Paycode:" + paycode;
			}

		} else {
			result = "查询结果：" + Purchase.getReason(msgId);
		}

		System.out.println(result);

	}

	@Override
	public final void onUnsubscribeFinish(int msgId) {
		// The result is only printed; no state changes on unsubscribe.
		String result = "退订结果：" + Purchase.getReason(msgId);
		System.out.println(result);
	}

}
