/*
 * Stand-in for the Alipay SDK's result codes: a status and its text.
 */
package com.alipay.android.app.sdk;

final class v {
    private final int status;
    private final String text;

    private v(int status, String text) {
        this.status = status;
        this.text = text;
    }

    static v a(int status) {
        switch (status) {
            case 9000:
                return new v(9000, "支付成功");
            case 6001:
                return new v(6001, "用户取消了支付");
            default:
                return new v(4000, "系统异常");
        }
    }

    int a() {
        return status;
    }

    String b() {
        return text;
    }
}
