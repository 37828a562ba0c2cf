/*
 * Stand-in for the web page's JS dialog button "取消" of z: cancels the page's JsPromptResult.
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class af implements DialogInterface.OnClickListener {
    final z a;
    private final JsPromptResult b;

    af(z chrome, JsPromptResult result) {
        a = chrome;
        b = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        b.cancel();
    }
}
