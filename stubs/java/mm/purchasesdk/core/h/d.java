/*
 * Stand-in for MM billing's request (core.h.d): the Bundle a message carries between a client,
 * PurchaseService and the billing screen.
 */
package mm.purchasesdk.core.h;

import android.os.Bundle;

public class d {
    private Bundle data = new Bundle();

    /** The request as a Bundle. */
    public Bundle a() {
        return new Bundle(data);
    }

    /** Reads a request from a Bundle. */
    public void b(Bundle bundle) {
        data = bundle != null ? new Bundle(bundle) : new Bundle();
    }

    /** The client's key. */
    public String y() {
        return data.getString("CLIENT_KEY");
    }

    public String getPackageName() {
        return data.getString("PACKAGE");
    }

    public void f(String packageName) {
        data.putString("PACKAGE", packageName);
    }

    /** The pay code. */
    public String H() {
        return data.getString("PAYCODE");
    }

    /** The trade id. */
    public String j() {
        return data.getString("TRADEID");
    }

    /** The user. */
    public String A() {
        return data.getString("USER");
    }
}
