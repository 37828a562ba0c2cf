/*
 * Stand-in for the Alipay SDK's web-pay page: shows "url" in a WebView (chrome client z); the
 * button b, enabled by w after "timeout" seconds, closes it. Closing ends the SDK's path (AliPay.b):
 * unpaid unless a test set paid.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

public class WapPayActivity extends Activity {
    Button b;
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        b = new Button(this);
        b.setText(s.m);
        b.setEnabled(false);
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        web = new WebView(this);
        web.setWebChromeClient(new z(this, (byte) 0));
        web.loadUrl(extras.getString("url"));
        layout.addView(b);
        layout.addView(web);
        setContentView(layout);
        new Handler().postDelayed(new w(this), extras.getInt("timeout") * 1000L);
    }

    /** The page's time is up: stop loading. */
    static void stopLoading(WapPayActivity activity) {
        activity.web.stopLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AliPay.b(true);
    }
}
