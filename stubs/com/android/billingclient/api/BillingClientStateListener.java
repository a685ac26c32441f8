// Stand-in for the Play Billing library's BillingClientStateListener under its own name; the
// client calls it through the renamed d_2.
package com.android.billingclient.api;

public interface BillingClientStateListener extends d_2 {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();

    @Override
    default void a(h result) {
        onBillingSetupFinished((BillingResult) result);
    }

    @Override
    default void h() {
        onBillingServiceDisconnected();
    }
}
