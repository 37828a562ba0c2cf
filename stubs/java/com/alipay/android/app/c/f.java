/*
 * Stand-in for the Alipay SDK's dialog: its two buttons call the callback; c() closes it.
 */
package com.alipay.android.app.c;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class f implements DialogInterface.OnClickListener {
    AlertDialog dialog;
    private com.alipay.android.app.b.c callback;

    public void a(com.alipay.android.app.b.c value) {
        callback = value;
    }

    public void c() {
        dialog.dismiss();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (callback == null) {
            return;
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            callback.a();
        } else {
            callback.b();
        }
    }
}
