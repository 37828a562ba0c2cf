/*
 * Stand-in for the UnionPay plugin's PayHelper: startPay starts the plugin's pay screen
 * (PayActivity) for a result; its "pay_result" comes back through the activity's onActivityResult.
 */
package unionpay.plugin;

import android.app.Activity;
import android.content.Intent;

public class PayHelper {
    private final String mode;

    public PayHelper(String mode) {
        this.mode = mode;
    }

    public void startPay(Activity activity, String url, String amount, String appName, String count) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("url", url);
        intent.putExtra("amount", amount);
        intent.putExtra("name", appName);
        activity.startActivityForResult(intent, 10);
    }
}
