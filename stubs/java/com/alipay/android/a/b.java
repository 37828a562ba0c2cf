/*
 * Replacement for the Alipay SDK's result parser: from "resultStatus={..};memo={..};result={..}"
 * a() takes the status into d, the text to show into a (the memo, else the status) and, when
 * paid (9000), the amount (total_fee) of the result into e.
 */
package com.alipay.android.a;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class b {
    public String a;
    public String d;
    public int e;
    private final String text;

    public b(String result) {
        text = result == null ? "" : result;
    }

    public void a() {
        d = part("resultStatus");
        String memo = part("memo");
        a = memo.length() > 0 ? memo : "支付结果：" + d;
        e = 0;
        if ("9000".equals(d)) {
            Matcher fee = Pattern.compile("total_fee=\"?(\\d+)").matcher(part("result"));
            if (fee.find()) {
                e = Integer.parseInt(fee.group(1));
            }
        }
    }

    private String part(String key) {
        int start = text.indexOf(key + "={");
        if (start < 0) {
            return "";
        }
        start += key.length() + 2;
        int end = text.indexOf('}', start);
        return end < 0 ? text.substring(start) : text.substring(start, end);
    }
}
