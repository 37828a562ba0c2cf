/*
 * Implements com.alipay.android.app.b.c for one AliPay instance, one dialog and one string. a()
 * closes the dialog, cancels the pending a.o, calls l.a with the string, listens for package
 * installs and calls AliPay.waitForInstall. b() closes the dialog and runs a.o again at once.
 */
package com.alipay.android.app.sdk;

import android.content.IntentFilter;

final class m
	implements com.alipay.android.app.b.c
{
	final AliPay a;
	private final com.alipay.android.app.c.f b;
	private final String c;

	m(AliPay manager, com.alipay.android.app.c.f dialog, String s)
	{
		a = manager;
		b = dialog;
		c = s;
	}

	@Override
	public final void a()
	{
		b.c();
		a.h.removeCallbacks(a.o);
		com.alipay.android.app.b.l.a(a.g, c);
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("android.intent.action.PACKAGE_ADDED");
		intentfilter.addDataScheme("package");
		a.g.registerReceiver(a.p, intentfilter);
		AliPay.waitForInstall(a);
	}

	@Override
	public final void b()
	{
		// Removing before posting leaves exactly one queued copy of a.o on the handler.
		a.h.removeCallbacks(a.o);
		b.c();
		a.h.post(a.o);
	}
}
