/*
 * Stand-in for the web page's JS dialog button "取消" of z: cancels the page's JsResult.
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ad implements DialogInterface.OnClickListener {
    final z a;
    private final JsResult b;

    ad(z chrome, JsResult result) {
        a = chrome;
        b = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        b.cancel();
    }
}
