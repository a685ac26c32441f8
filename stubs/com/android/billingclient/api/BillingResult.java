// Stand-in for the Play Billing library's BillingResult under its own name; the same result as
// the renamed h, so that either name reads it.
package com.android.billingclient.api;

public class BillingResult extends h {

    public BillingResult(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }

    public int getResponseCode() {
        return a;
    }
}
