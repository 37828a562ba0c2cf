/*
 * Dialog button handler that chooses a payment route: when com.alipay.android.app.b.l.a returns
 * false for a.a.j it opens WapPayActivity with a.a.m and a.a.timeout as extras; otherwise it
 * passes a.a to AliPay.payThroughWallet.
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class d
	implements DialogInterface.OnClickListener
{
	final b a;

	d(b parent)
	{
		a = parent;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		if (!com.alipay.android.app.b.l.a(a.a.j))
		{
			// open the web payment page
			Intent intent = new Intent(a.a.g, WapPayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", a.a.m);
			bundle.putInt("timeout", a.a.timeout);
			intent.putExtras(bundle);
			a.a.g.startActivity(intent);
			return;
		} else
		{
			AliPay.payThroughWallet(a.a);
			return;
		}
	}
}
