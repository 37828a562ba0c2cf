/*
 * Button handler that ends the install wait. It unregisters a.a.p, clears a.a.n, stores status
 * 6001 and wakes a waiter on AliPay.a.
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;

final class o
	implements DialogInterface.OnClickListener
{
	final n a;

	o(n starter)
	{
		a = starter;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// unregisterReceiver throws IllegalArgumentException if a.a.p is not currently registered.
		a.a.g.unregisterReceiver(a.a.p);
		a.a.n = false;
		v result = v.a(6001);
		u.a(u.a(result.a(), result.b(), ""));
		synchronized (AliPay.a)
		{
			try
			{
				AliPay.a.notify();
			}
			catch (Exception exception) { }
		}
	}
}
