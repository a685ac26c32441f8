// Stand-in for the Play Billing library's BillingClient under its own name; the same client as
// the renamed c_2.
package com.android.billingclient.api;

import android.app.Activity;

public abstract class BillingClient extends c_2 {

    public BillingResult launchBillingFlow(Activity activity, g_2 params) {
        return (BillingResult) d(activity, params);
    }
}
