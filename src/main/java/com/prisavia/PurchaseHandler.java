/*
 * Handler that places an order in two steps. Message 10000, sent by PurchaseListener.onInitFinish,
 * schedules message 111 for 1500 ms later. Message 111 calls MainActivity.order with the amount
 * fixed at construction.
 */
package com.prisavia;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import net.daltenia.changedress.MainActivity;

public final class PurchaseHandler extends Handler {
	private MainActivity activity;
	private int amount;

	public PurchaseHandler(Activity activity, int amount) {
		// The cast throws ClassCastException unless the Activity is a MainActivity.
		this.activity = (MainActivity) activity;
		this.amount = amount;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10000:
			// start the order shortly after the SDK has initialised
			sendEmptyMessageDelayed(111, 1500);
			break;
		case 111:
			activity.order(amount);
			break;
		default:
			break;
		}
	}
}
