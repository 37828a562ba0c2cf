/*
 * Robolectric tests that run AliPay.pay on a background thread while the main looper shows its
 * dialogs. Each test presses dialog buttons in turn, then parses the returned string with
 * PayResult. The cases cover cancelling, the web-page route through WapPayActivity, and the
 * install route. The install route registers a package-added receiver, which cancelling must
 * remove.
 */
package com.alipay.android.app.sdk;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_NEUTRAL;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.android.a.PayResult;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlipaySdkTest {
    private static final String ORDER = "out_trade_no=1&total_fee=5";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final String[] result = new String[1];
    /**
     * The call runs on its own thread because the test must keep idling the main looper and
     * pressing buttons while it waits. result[0] carries the returned string back.
     */
    private final Thread payer = new Thread(() -> result[0] = new AliPay(activity, new Handler(Looper.getMainLooper())).pay(ORDER));
    private AlertDialog dialog;

    /**
     * Polls every 10 ms for up to 500 rounds (about 5 s), idling the main looper each time, until
     * a showing dialog other than the one last pressed appears. It then clicks the button and
     * idles again so the click handler runs.
     */
    private void press(int button) throws Exception {
        AlertDialog next = null;
        for (int n = 0; n < 500 && (next == null || next == dialog || !next.isShowing()); n++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = ShadowAlertDialog.getLatestAlertDialog();
        }
        dialog = next;
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PayResult answer() throws Exception {
        // Waits up to 5 s for the pay thread, then parses the string it left.
        payer.join(5000);
        PayResult parsed = new PayResult(result[0]);
        parsed.parse();
        return parsed;
    }

    @Test
    public void cancelAnswersUnpaid() throws Exception {
        payer.start();
        press(BUTTON_NEGATIVE); // not now: the choices
        press(BUTTON_NEGATIVE); // cancel
        PayResult parsed = answer();
        assertEquals("6001", parsed.resultStatus);
        assertEquals("用户取消了支付", parsed.memo);
    }

    @Test
    public void webPayOpensWapPayActivity() throws Exception {
        payer.start();
        press(BUTTON_NEGATIVE);
        press(BUTTON_NEUTRAL); // web page
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WapPayActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith(ORDER));
        assertEquals(60, page.getIntExtra("timeout", 0));
        ActivityController<WapPayActivity> wap = Robolectric.buildActivity(WapPayActivity.class, page).setup();
        // Advances the main looper by the 60 s passed as the timeout extra before b is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(wap.get().b.isEnabled());
        wap.get().b.performClick();
        wap.pause().stop().destroy();
        assertEquals("6001", answer().resultStatus);
    }

    @Test
    public void installWaitsAndCancelEnds() throws Exception {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.alipay.android.app"));
        payer.start();
        press(BUTTON_POSITIVE); // install
        assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(added));
        press(BUTTON_POSITIVE); // the wait dialog's button
        assertEquals("6001", answer().resultStatus);
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(added));
    }
}
