/*
 * Stand-in for the UnionPay plugin's pay screen: finishes at once with "pay_result" "cancel"
 * (unpaid). Only a test's own call to setAnswer may make it "success" or "fail".
 */
package unionpay.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    private static String answer = "cancel";

    /** Test hook: the pay_result the next pay screens return. */
    public static void setAnswer(String result) {
        answer = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", answer));
        finish();
    }
}
