/*
 * Stand-in for the Alipay SDK's entry: pay(orderInfo) blocks the calling thread while the SDK's
 * dialogs run on the handler's thread, then returns the result string kept in u. Without the
 * wallet (j) it offers to install it (c.f with m: install and wait, or the choices of g); an
 * outdated wallet gives j, a current one b. Billing: every path answers unpaid (6001); only a
 * test's own call to setPaid(true) makes the paying ends (wallet, web page) answer 9000 with
 * the order.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.io.File;

public class AliPay {
    static final Object a = new Object();
    /** The wallet version this SDK needs. */
    static final int q = 2;
    private static boolean paid;
    private static String order;
    final Activity g;
    final Handler h;
    com.alipay.android.app.c.f i;
    final String j = "com.alipay.android.app";
    final String clientType = "safepay";
    final int timeout = 60;
    String m;
    boolean n;
    final Runnable o = new g(this);
    final BroadcastReceiver p = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (n && intent.getData() != null && j.equals(intent.getData().getSchemeSpecificPart())) {
                n = false;
                g.unregisterReceiver(p);
                if (i != null) {
                    i.c();
                }
                payThroughWallet(AliPay.this);
            }
        }
    };

    public AliPay(Activity activity, Handler handler) {
        g = activity;
        h = handler;
        com.alipay.android.app.b.l.c = activity.getApplicationContext();
    }

    /** Test hook: the paying ends answer 9000. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * In this stub pay never reaches a payment service: every path, including an interrupted wait,
     * answers 6001 unless a test called setPaid(true), while the real SDK's pay returns the status
     * of the payment the user actually made, 9000 on success.
     */
    public String pay(String orderInfo) {
        order = orderInfo;
        m = "http://203.0.113.10:8080/pay/?r=Pay/Wap&" + orderInfo;
        int version = com.alipay.android.app.b.l.b(j);
        synchronized (a) {
            u.a((String) null);
            if (version < 0) {
                h.post(new Runnable() {
                    public void run() {
                        com.alipay.android.app.c.c builder = new com.alipay.android.app.c.c(g);
                        builder.b(s.a);
                        builder.a(s.c);
                        builder.a(s.d, s.b);
                        com.alipay.android.app.c.f dialog = builder.a();
                        dialog.a(new m(AliPay.this, dialog, e()));
                    }
                });
            } else if (version < q) {
                h.post(new j(this));
            } else {
                h.post(new b(this));
            }
            while (u.a() == null) {
                try {
                    a.wait();
                } catch (InterruptedException ex) {
                    return u.a(6001, v.a(6001).b(), "");
                }
            }
            return u.a();
        }
    }

    /** The wallet's APK file the SDK installs. */
    final String e() {
        return new File(g.getCacheDir(), "alipay_msp.apk").getPath();
    }

    /** Ends a path: 9000 with the order when it pays and a test set paid, else 6001. */
    static void b(boolean pays) {
        synchronized (a) {
            v result = v.a(pays && paid ? 9000 : 6001);
            u.a(u.a(result.a(), result.b(), result.a() == 9000 ? order : ""));
            a.notify();
        }
    }

    /** Pays through the installed wallet. */
    static void payThroughWallet(AliPay sdk) {
        Log.i("AliPay", "pay through " + sdk.j);
        b(true);
    }

    /** Waits for the wallet's install: the wait dialog n. */
    static void waitForInstall(AliPay sdk) {
        sdk.n = true;
        sdk.h.post(new n(sdk));
    }
}
