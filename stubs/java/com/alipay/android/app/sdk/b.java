/*
 * Stand-in for the Alipay SDK's dialog state "wallet installed": pay (d) or cancel.
 */
package com.alipay.android.app.sdk;

import android.app.AlertDialog;

final class b implements Runnable {
    final AliPay a;

    b(AliPay sdk) {
        a = sdk;
    }

    @Override
    public final void run() {
        new AlertDialog.Builder(a.g).setTitle(s.a).setMessage(s.i).setCancelable(false)
                .setPositiveButton(s.j, new d(this)).setNegativeButton(s.b, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        AliPay.b(false);
                    }
                }).show();
    }
}
