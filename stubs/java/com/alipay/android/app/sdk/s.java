/*
 * Stand-in for the Alipay SDK's string ids: the strings are in res/values/alipay.xml.
 */
package com.alipay.android.app.sdk;

import net.daltenia.changedress.R;

final class s {
    static final int a = R.string.alipay_title;
    static final int b = R.string.alipay_cancel;
    static final int c = R.string.alipay_install_ask;
    static final int d = R.string.alipay_install;
    static final int e = R.string.alipay_wait_safepay;
    static final int f = R.string.alipay_wait_alipay;
    static final int g = R.string.alipay_web_pay;
    static final int h = R.string.alipay_outdated;
    static final int i = R.string.alipay_pay_ask;
    static final int j = R.string.alipay_ok;
    static final int k = R.string.alipay_missing;
    static final int l = R.string.alipay_go_on;
    static final int m = R.string.alipay_back;
}
