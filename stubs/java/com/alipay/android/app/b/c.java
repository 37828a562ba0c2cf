/*
 * Stand-in for the Alipay SDK's dialog callback: a() for the first button, b() for the other.
 */
package com.alipay.android.app.b;

public interface c {
    void a();

    void b();
}
