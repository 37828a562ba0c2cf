package mm.purchasesdk.iapservice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseServiceTest {
    private final List<Message> got = new ArrayList<>();
    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            got.add(Message.obtain(msg));
        }
    });

    private Message send(Messenger service, int what, String key, String value) throws Exception {
        Message msg = Message.obtain(null, what, 0, 0);
        Bundle data = new Bundle();
        data.putString("CLIENT_KEY", "c1");
        data.putString(key, value);
        msg.setData(data);
        msg.replyTo = client;
        service.send(msg);
        shadowOf(Looper.getMainLooper()).idle();
        return got.get(got.size() - 1);
    }

    @Test
    public void relaysBetweenClientAndBillingScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PurchaseService service = Robolectric.setupService(PurchaseService.class);
        IBinder binder = service.onBind(new Intent());
        Messenger fs = new Messenger(binder);
        assertEquals(100, send(fs, 1, "PAYCODE", "30000").arg1); // init

        send(fs, 2, "PACKAGE", "net.daltenia.changedress"); // auth
        assertEquals("net.daltenia.changedress", send(fs, 9, "PAYCODE", "30000").getData().getString("PACKAGE"));

        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PurchaseService.class), binder);
        Robolectric.buildActivity(BillingLayoutActivity.class, new Intent().putExtra("CLIENT_KEY", "c1")).setup();
        assertEquals(401, send(fs, 3, "PAYCODE", "30000").getData().getInt("RESULT")); // bill
        assertNull(service.mPackageName);
    }
}
