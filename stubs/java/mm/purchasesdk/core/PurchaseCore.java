/*
 * Stand-in for MM billing's core that PurchaseService calls: init, query and unsubscribe
 * answer the message's replyTo with the request's Bundle: init ok, the others not ordered (unpaid).
 */
package mm.purchasesdk.core;

import android.content.Context;
import android.os.Message;
import android.os.RemoteException;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.core.h.d;

public class PurchaseCore {
    /** 初始化 */
    public void a(Context context, Message msg, d request) throws RemoteException {
        answer(msg, 1, OnPurchaseListener.INIT_OK, request);
    }

    /** 退订 */
    public void a(Context context, String paycode, Message msg, d request) throws RemoteException {
        answer(msg, 5, OnPurchaseListener.NOT_ORDERED, request);
    }

    /** 查询 */
    public void a(Context context, String paycode, String tradeId, Message msg, d request) throws RemoteException {
        answer(msg, 4, OnPurchaseListener.NOT_ORDERED, request);
    }

    private void answer(Message msg, int what, int code, d request) throws RemoteException {
        Message reply = Message.obtain(null, what, code, 0);
        reply.setData(request.a());
        msg.replyTo.send(reply);
    }
}
