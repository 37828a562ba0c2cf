/*
 * Drives the pay screen through the DeviceTest harness. It checks the amount field's limits, and
 * checks that each of the three payment paths adds diamonds only when its payment side reports
 * success. Each test opens the screen, types an amount, taps a pay image, then waits on toasts,
 * dialogs or printed device lines. Static answers on AliPay, BillingLayoutActivity and PayActivity
 * choose each outcome and are shared across tests, so the @After methods set them back to a
 * cancelled state and drop the Purchase singleton.
 */
package net.daltenia.changedress.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;

import com.alipay.android.app.sdk.AliPay;

import java.lang.reflect.Field;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;
import mm.purchasesdk.iapservice.BillingLayoutActivity;

import net.daltenia.changedress.DeviceTest;
import net.daltenia.changedress.data.GameData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Device;

import unionpay.plugin.PayActivity;

/** The pay screen's payments from the start: menu, scene 1, the setting button, then a pay button. */
public class PayFlowTest extends DeviceTest {

    /**
     * The static payment answers outlive a test, so putting them back to unpaid, BILL_CANCEL and
     * "cancel" makes every test start from a failing payment unless it sets a success itself.
     */
    @After
    public void unpaidAgain() {
        AliPay.setPaid(false);
        BillingLayoutActivity.setBillingResult(OnPurchaseListener.BILL_CANCEL);
        PayActivity.setAnswer("cancel");
    }

    /** Each test is a fresh phone: MM's client (a singleton) binds PurchaseService again. */
    @After
    public void forgetTheMmClient() throws Exception {
        // Reflection is needed because the field is private, and passing null as the target works
        // only because the field is static.
        Field instance = Purchase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private PayScreen openPayScreen() throws Exception {
        startScene1();
        device.tapOn("data/setting1.png");
        // The cast holds only if tapping the setting image switched the game to a PayScreen;
        // otherwise it throws ClassCastException and the test fails here.
        return (PayScreen) device.game.getScreen();
    }

    private static String shownMessage() {
        // Reads the most recent dialog Robolectric recorded and asserts it is still showing, so an
        // earlier, dismissed dialog cannot satisfy a message check.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        return shadowOf(d).getMessage().toString();
    }

    private int diamonds() {
        return GameData.getInstance().getDiamonds();
    }

    @Test
    public void emptyAmountIsOneAndSmsCapsAtTen() throws Exception {
        PayScreen pay = openPayScreen();
        // DEL leaves the amount empty; the toast and the amount=1 extra on the started PayActivity
        // show the empty amount is treated as 1.
        device.key("DEL");
        device.tapOn("data/unionpay_1.png");
        assertTrue(ShadowToast.showedToast("充值金额最小为1元,将默认充值1元"));
        assertTrue(device.printed("[activity] unionpay.plugin.PayActivity {amount=1,"));
        // 15 is over the SMS limit of 10, so the SMS tap shows the cap toast and rewrites the
        // field to "10".
        device.text("15");
        device.tapOn("data/sms1.png");
        assertTrue(ShadowToast.showedToast("短信最大充值 10块 ,将先为您充值10块"));
        assertEquals("10", pay.amountField.getText());
    }

    @Test
    public void alipayOrdersThenPaysOnlyWhenPaid() throws Exception {
        // Installing this package with versionCode 2 in the shadow package manager lets the Alipay
        // path find its wallet on the device.
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.alipay.android.app";
        wallet.versionCode = 2;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wallet);
        openPayScreen();
        device.text("15");
        int before = diamonds();

        device.tapOn("data/zhifubao_1.png");
        until(() -> device.printed("[dialog] 提示 | 将使用支付宝安全支付服务付款。"));
        // The order request carries the device id, game, product 1 and the amount with six
        // decimals (15 becomes 15.000000); the check stops at verify= so its value is not fixed
        // here.
        assertTrue(device.server.log.toString().contains("GET http://203.0.113.10:8080/pay/?r=Pay/Order"
                + "&deviceid=" + Device.IMEI + "&game=zhaocha&productid=1&nums=15.000000&verify="));
        // Button 1 is the negative button; cancelling must leave the diamond count unchanged.
        device.pressDialogButton(1); // 取消
        until(() -> ShadowToast.showedToast("用户取消了支付"));
        assertEquals(before, diamonds());

        // With AliPay paid, the second tap's dialog is confirmed with button 2 and 15 diamonds are
        // added, one per unit typed.
        AliPay.setPaid(true);
        device.tapOn("data/zhifubao_1.png");
        until(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        device.pressDialogButton(2); // 确定
        until(() -> ShadowToast.showedToast("支付成功"));
        assertEquals(before + 15, diamonds());
    }

    @Test
    public void smsStartsThenToastsTheOrderAndPaysOnlyOn102() throws Exception {
        openPayScreen();
        device.text("3");
        int before = diamonds();
        device.tapOn("data/sms1.png");
        assertTrue(ShadowToast.showedToast("正在启动支付..."));
        assertTrue(device.printed("[log] Client Service: Client Service bind"));
        // After one second the cancel toast must not yet be shown, which proves the billing result
        // arrives later than the tap rather than straight from it.
        device.waitFor(1000);
        assertFalse(ShadowToast.showedToast("订购结果：未付费，订购已取消"));
        until(() -> ShadowToast.showedToast("订购结果：未付费，订购已取消"));
        assertTrue(device.printed("[activity] mm.purchasesdk.iapservice.BillingLayoutActivity finished"));
        assertEquals(before, diamonds());

        // ORDER_OK makes the next purchase succeed, adding the 3 diamonds typed.
        BillingLayoutActivity.setBillingResult(OnPurchaseListener.ORDER_OK);
        device.tapOn("data/sms1.png");
        until(() -> ShadowToast.showedToast("订购结果：订购成功,钻石已经到帐啦！！"));
        assertEquals(before + 3, diamonds());
    }

    @Test
    public void unionPayResultComesBackAsADialog() throws Exception {
        openPayScreen();
        device.text("5");
        int before = diamonds();
        device.tapOn("data/unionpay_1.png");
        // PayActivity hands result code -1 with pay_result=cancel back to MainActivity, and the
        // screen shows the outcome as a dialog rather than a toast.
        assertTrue(device.printed("[result] PayActivity -> MainActivity code=-1 {pay_result=cancel}"));
        assertEquals("用户取消了支付", shownMessage());
        device.pressDialogButton(1);
        assertEquals(before, diamonds());

        // The "success" answer gives a dialog naming the amount, 5, and adds the same 5 diamonds.
        PayActivity.setAnswer("success");
        device.tapOn("data/unionpay_1.png");
        assertEquals("支付成功!获得5钻石", shownMessage());
        assertEquals(before + 5, diamonds());
    }
}
