// Stand-in for the Play Billing library's service connection (renamed b0_2): links a client d to
// the listener that a(result) tells how the set-up went.
package com.android.billingclient.api;

public final class b0_2 {
    public final BillingClientImpl d;
    private final d_2 listener;

    public b0_2(BillingClientImpl client, d_2 listener) {
        this.d = client;
        this.listener = listener;
    }

    public void a(h result) {
        listener.a(result);
    }
}
