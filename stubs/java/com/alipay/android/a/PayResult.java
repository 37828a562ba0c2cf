/*
 * Replacement for the Alipay SDK's result parser: from "resultStatus={..};memo={..};result={..}"
 * parse() takes the status into resultStatus, the text to show into memo (the memo, else the
 * status) and, when paid (9000), the amount (total_fee) of the result into amount.
 */
package com.alipay.android.a;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PayResult {
    public String memo;
    public String resultStatus;
    public int amount;
    private final String text;

    public PayResult(String result) {
        text = result == null ? "" : result;
    }

    public void parse() {
        resultStatus = part("resultStatus");
        String memoPart = part("memo");
        memo = memoPart.length() > 0 ? memoPart : "支付结果：" + resultStatus;
        amount = 0;
        if ("9000".equals(resultStatus)) {
            Matcher fee = Pattern.compile("total_fee=\"?(\\d+)").matcher(part("result"));
            if (fee.find()) {
                amount = Integer.parseInt(fee.group(1));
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
