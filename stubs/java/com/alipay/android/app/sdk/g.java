/*
 * Stand-in for the Alipay SDK's dialog state "wallet missing": install (i), web page or cancel (h).
 */
package com.alipay.android.app.sdk;

import android.app.AlertDialog;

final class g implements Runnable {
    final AliPay a;

    g(AliPay sdk) {
        a = sdk;
    }

    @Override
    public final void run() {
        new AlertDialog.Builder(a.g).setTitle(s.a).setMessage(s.k).setCancelable(false)
                .setPositiveButton(s.d, new i(this, a.e())).setNeutralButton(s.g, new h(this, true))
                .setNegativeButton(s.b, new h(this, false)).show();
    }
}
