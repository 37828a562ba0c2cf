/*
 * Runnable that builds a dialog through com.alipay.android.app.c.c on a.g and stores the built
 * dialog in a.i. It adds an s.j button handled by o.
 */
package com.alipay.android.app.sdk;

import android.text.TextUtils;

final class n
	implements Runnable
{
	final AliPay a;

	n(AliPay manager)
	{
		a = manager;
	}

	@Override
	public final void run()
	{
		com.alipay.android.app.c.c builder = new com.alipay.android.app.c.c(a.g);
		builder.b(s.a);
		// A clientType other than "safepay" or "alipay" skips the a(int) call entirely.
		if (TextUtils.equals(a.clientType, "safepay"))
			builder.a(s.e);
		else
		if (TextUtils.equals(a.clientType, "alipay"))
			builder.a(s.f);
		builder.a(s.j, new o(this));
		a.i = builder.a();
	}
}
