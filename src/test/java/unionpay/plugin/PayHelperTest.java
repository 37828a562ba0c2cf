package unionpay.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {
    @Test
    public void payScreenAnswersCancel() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        new PayHelper("00").startPay(app, "http://203.0.113.10:8080/pay/?r=UnionPay/UnionPurchase", "5", "换装", "1");
        Intent started = shadowOf(app).getNextStartedActivityForResult().intent;
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        assertTrue(pay.isFinishing());
        assertEquals("cancel", shadowOf(pay).getResultIntent().getStringExtra("pay_result"));
    }
}
