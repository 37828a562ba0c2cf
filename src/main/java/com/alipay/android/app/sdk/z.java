/*
 * WebChromeClient that shows a page's JavaScript alert, confirm and prompt as native AlertDialogs
 * over the WapPayActivity. Each dialog uses title s.a and buttons s.j and s.b. The button
 * listeners receive the JsResult, and they must complete it before the page's script can continue.
 */
package com.alipay.android.app.sdk;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class z extends WebChromeClient
{

    final WapPayActivity a;

    private z(WapPayActivity wappayactivity)
    {
        super();
        a = wappayactivity;
    }

    /**
     * Package-visible entry point that forwards to the private constructor. The byte argument is
     * not read.
     */
    z(WapPayActivity wappayactivity, byte byte0)
    {
        this(wappayactivity);
    }

    @Override
    public final boolean onJsAlert(WebView webview, String url, String message, JsResult jsresult)
    {
        (new AlertDialog.Builder(a)).setTitle(s.a).setMessage(message).setPositiveButton(s.j, new aa(this, jsresult)).setNegativeButton(s.b, new ab(this, jsresult)).show();
        // Returning true tells WebView the app handles the dialog itself, so it shows none of its
        // own and waits on jsresult. The confirm and prompt overrides follow the same contract.
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webview, String url, String message, JsResult jsresult)
    {
        (new AlertDialog.Builder(a)).setTitle(s.a).setMessage(message).setPositiveButton(s.j, new ac(this, jsresult)).setNegativeButton(s.b, new ad(this, jsresult)).show();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView webview, String url, String message, String defaultValue, JsPromptResult jspromptresult)
    {
        (new AlertDialog.Builder(a)).setTitle(s.a).setMessage(message).setPositiveButton(s.j, new ae(this, jspromptresult)).setNegativeButton(s.b, new af(this, jspromptresult)).show();
        return true;
    }
}
