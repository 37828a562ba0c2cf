/*
 * Runnable that re-enables a.b if it is disabled, then calls WapPayActivity.stopLoading on the
 * activity.
 */
package com.alipay.android.app.sdk;

final class w
	implements Runnable
{
	final WapPayActivity a;

	w(WapPayActivity wappayactivity)
	{
		a = wappayactivity;
	}

	@Override
	public final void run()
	{
		if (!a.b.isEnabled())
			a.b.setEnabled(true);
		WapPayActivity.stopLoading(a);
	}
}
