/*
 * Routes each Message sent to the purchase service. The Bundle is read into a request of type d,
 * and the sender's replyTo is recorded under request.y(): in PurchaseService.mListFC when arg2 is
 * 0, or in mListFA when arg2 is 1. The what code then either runs a service step (1 to 5) or
 * relays a reply back to the recorded client (6, 7, 9).
 */
package mm.purchasesdk.iapservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import mm.purchasesdk.core.h.d;

class PurchaseServiceHandler extends Handler {
	/**
	 * Sends the request's Bundle to the client recorded under request.y(), with the given what and
	 * with replyTo set to the service's Messenger, then forgets that client. An unknown key sends
	 * nothing.
	 */
	private void replyToClient(d request, int what) {
		Message reply = Message.obtain(null, what, 0, 0);
		try {
			service.mMessengerFC = ((Messenger) PurchaseService.mListFC
					.get(request.y()));
			reply.setData(request.a());
			reply.replyTo = service.mMessengerFS;
			if (service.mMessengerFC != null)
				service.mMessengerFC.send(reply);
			if (PurchaseService.mListFC != null) {
				PurchaseService.mListFC.remove(request.y());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final PurchaseService service;

	PurchaseServiceHandler(PurchaseService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		mm.purchasesdk.core.l.d.a(msg);
		mm.purchasesdk.core.l.d.c(msg.replyTo);
		d request = new d();
		Bundle requestBundle = msg.getData();
		request.b(requestBundle);
		mm.purchasesdk.core.l.d.N(request.A());

		if (msg.arg2 == 0) {
			PurchaseService.mListFC.put(request.y(), msg.replyTo);
		} else if (msg.arg2 == 1) {
			service.mMessengerFA = msg.replyTo;
			PurchaseService.mListFA.put(request.y(), msg.replyTo);
		}
		switch (msg.what) {
		case 1:
			service.init(msg, request); // /初始化
			break;
		case 2:
			service.auth(msg, request); // /鉴权
			break;
		case 3:
			service.bill(msg, request); // /计费
			break;

		case 4:
			service.query(msg, request); // /查询
			break;

		case 5:
			service.unsub(msg, request); // /退订
			break;
		case 6:
			replyToClient(request, 2);
			break;

		case 7:
			replyToClient(request, 3);
			// Once no client is recorded, mPackageName is cleared, so case 9 no longer passes an
			// old package on.
			if (PurchaseService.mListFC.size() <= 0)
				service.mPackageName = null;
			break;

		case 9:
			Message msgBuy = Message.obtain(null, 9, 0, 0);
			try {
				request.f(service.mPackageName);
				service.mMessengerFC = ((Messenger) PurchaseService.mListFC.get(request.y()));
				msgBuy.setData(request.a());
				msgBuy.replyTo = service.mMessengerFS;
				service.mMessengerFC.send(msgBuy);
				PurchaseService.mListFC.remove(request.y());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;
		}

	}
}
