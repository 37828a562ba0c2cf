/*
 * Stand-in for the Alipay SDK's dialog state "wallet outdated": go on (l), web page or cancel (k).
 */
package com.alipay.android.app.sdk;

import android.app.AlertDialog;

final class j implements Runnable {
    final AliPay a;

    j(AliPay sdk) {
        a = sdk;
    }

    @Override
    public final void run() {
        new AlertDialog.Builder(a.g).setTitle(s.a).setMessage(s.h).setCancelable(false)
                .setPositiveButton(s.l, new l(this)).setNeutralButton(s.g, new k(this, true))
                .setNegativeButton(s.b, new k(this, false)).show();
    }
}
