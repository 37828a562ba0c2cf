/*
 * Keeps one static result string and builds result text. For example, a(6001, "x", "") gives
 * resultStatus={6001};memo={x};result={}.
 */
package com.alipay.android.app.sdk;

public final class u
{

    /**
     * Null until a(String) is first called. Callers in this package write it while holding
     * AliPay.a.
     */
    private static String a;

    public u()
    {
    }

    public static String a()
    {
        return a;
    }

    public static String a(int status, String memo, String result)
    {
        StringBuilder stringbuilder = new StringBuilder("resultStatus={");
        stringbuilder.append(status).append("};memo={").append(memo).append("};result={").append(result).append("}");
        return stringbuilder.toString();
    }

    public static void a(String value)
    {
        a = value;
    }

}
