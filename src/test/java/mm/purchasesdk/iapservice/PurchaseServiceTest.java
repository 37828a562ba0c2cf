/*
 * Binds PurchaseService under Robolectric and talks to it only through Messengers, as a client
 * would. Replies land on a main-looper handler, which keeps a copy of each in got, so send can
 * return the latest reply. Code 2 passes the package, code 9 reads it back, and code 7 clears it.
 */
package mm.purchasesdk.iapservice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseServiceTest {
    private final List<Message> got = new ArrayList<>();
    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) keeps a copy, because the looper recycles the original after
            // handleMessage returns.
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
        // Idling the main looper delivers the message to the service handler and its reply to
        // client before the last reply is read. null means no reply came at all.
        shadowOf(Looper.getMainLooper()).idle();
        return got.isEmpty() ? null : got.get(got.size() - 1);
    }

    /** What the SMS payment routes but does not see: auth's package on 9, and 7 leaving no client forgets it. */
    @Test
    public void relaysAuthsPackageAndForgetsItWhenNoClientIsLeft() throws Exception {
        PurchaseService.mListFC.clear(); // clients of earlier tests in this JVM
        PurchaseService service = Robolectric.setupService(PurchaseService.class);
        Messenger fs = new Messenger(service.onBind(new Intent()));
        send(fs, 2, "PACKAGE", "net.daltenia.changedress"); // auth
        assertEquals("net.daltenia.changedress", send(fs, 9, "PAYCODE", "30000").getData().getString("PACKAGE"));
        assertEquals(3, send(fs, 7, "PAYCODE", "30000").what); // result
        assertNull(service.mPackageName);
    }
}
