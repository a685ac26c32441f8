// Stand-in for the Play Billing library's table of fixed results (renamed e0_2).
package com.android.billingclient.api;

public final class e0_2 {
    /** SERVICE_TIMEOUT: the service did not answer in time. */
    public static final BillingResult m = new BillingResult(-3, "Timeout communicating with service.");

    private e0_2() {
    }
}
