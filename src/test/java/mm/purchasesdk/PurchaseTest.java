package mm.purchasesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @Test
    public void initOkAndOrderUnpaid() {
        List<Object> codes = new ArrayList<>();
        OnPurchaseListener listener = (OnPurchaseListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {OnPurchaseListener.class}, (proxy, method, args) -> codes.add(method.getName() + " " + args[0]));
        Purchase.getInstance().init(null, listener);
        Purchase.getInstance().order(null, "30000", 1, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onInitFinish 100", "onBillingFinish 401"), codes);
        assertEquals("未付费，订购已取消", Purchase.getReason(401));
    }
}
