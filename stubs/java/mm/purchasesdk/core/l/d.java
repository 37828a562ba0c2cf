/*
 * Stand-in for MM billing's session holder (core.l.d): keeps the last message, messenger and user
 * PurchaseService gives it.
 */
package mm.purchasesdk.core.l;

import android.os.Message;
import android.os.Messenger;

public class d {
    static Message message;
    static Messenger messenger;
    static String user;

    public static void a(Message msg) {
        message = Message.obtain(msg);
    }

    public static void c(Messenger replyTo) {
        messenger = replyTo;
    }

    public static void N(String name) {
        user = name;
    }
}
