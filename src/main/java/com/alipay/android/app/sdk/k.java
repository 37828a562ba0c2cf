/*
 * Same two-way click handler as h, but reaching its state through j. With the flag set it opens
 * WapPayActivity with a.a.m and a.a.timeout; otherwise it stores status 6001 and notifies
 * AliPay.a.
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class k
	implements DialogInterface.OnClickListener
{
	final j a;
	private final boolean b;

	k(j state, boolean flag)
	{
		a = state;
		b = flag;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		if (b)
		{
			Intent intent = new Intent(a.a.g, WapPayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", a.a.m);
			bundle.putInt("timeout", a.a.timeout);
			intent.putExtras(bundle);
			a.a.g.startActivity(intent);
			return;
		}
		// store result 6001 and wake the waiting thread
		synchronized (AliPay.a)
		{
			v result = v.a(6001);
			u.a(u.a(result.a(), result.b(), ""));
			try
			{
				AliPay.a.notify();
			}
			catch (Exception exception) { }
		}
		return;
	}
}
