/*
 * Stand-in for the Alipay SDK's dialog builder: title, message, buttons; a() shows the dialog f.
 */
package com.alipay.android.app.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class c {
    private final AlertDialog.Builder builder;
    private final f dialog = new f();

    public c(Context context) {
        builder = new AlertDialog.Builder(context).setCancelable(false);
    }

    public void b(int title) {
        builder.setTitle(title);
    }

    public void a(int message) {
        builder.setMessage(message);
    }

    public void a(int text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    /** Two buttons that answer the dialog's callback (f.a). */
    public void a(int yes, int no) {
        builder.setPositiveButton(yes, dialog).setNegativeButton(no, dialog);
    }

    public f a() {
        dialog.dialog = builder.show();
        return dialog;
    }
}
