// Stand-in for the Play Billing library's BillingClientStateListener under the renamed name the
// code uses (d_2): a(result) when the connection is set up, h() when the service disconnects.
package com.android.billingclient.api;

public interface d_2 {
    void a(h result);

    void h();
}
