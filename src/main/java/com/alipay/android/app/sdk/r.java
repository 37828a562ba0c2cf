package com.alipay.android.app.sdk;

public final class r
{

    public static final int b;
    public static final int a;

    public r()
    {
    }

    static
    {
        a = 0x7f030001;
        b = 0x7f030003;
    }
}
