/*
 * Holds one int constant, a, which is set in the static initializer and never changed.
 */
package com.alipay.android.app.sdk;

public final class t
{

    public static final int a;

    public t()
    {
    }

    static
    {
        a = 0x7f070003;
    }
}
