/*
 * Stand-in for the web page's JS dialog button "确定" of z: confirms the page's JsResult.
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class aa implements DialogInterface.OnClickListener {
    final z a;
    private final JsResult b;

    aa(z chrome, JsResult result) {
        a = chrome;
        b = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        b.confirm();
    }
}
