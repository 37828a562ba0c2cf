/*
 * Click handler that calls com.alipay.android.app.b.l.a with a.a.g and b, registers a.a.p for
 * package-added broadcasts, then calls AliPay.waitForInstall(a.a).
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.content.IntentFilter;

final class i
	implements DialogInterface.OnClickListener
{
	final g a;
	private final String b;

	i(g state, String s)
	{
		a = state;
		b = s;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		com.alipay.android.app.b.l.a(a.a.g, b);
		// listen for the package being installed
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		// Package broadcasts carry a package: URI, so without this scheme the filter would match
		// none of them.
		filter.addDataScheme("package");
		a.a.g.registerReceiver(a.a.p, filter);
		AliPay.waitForInstall(a.a);
	}
}
