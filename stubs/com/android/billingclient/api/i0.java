// Stand-in for the rewarded-ads manager that the code reaches under the renamed name i0 (the ads
// SDKs behind it are not served and serve no ad): h(activity) gives the one manager; k shows a
// rewarded ad when one is loaded and l starts earning an item by one. No ad is ever loaded, so k
// answers false and no reward callback is called. l is the application, p is set once the user
// has opened the theme store, e the sku of the item being earned.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.Application;

import app.billing.BillingPurchase;

public final class i0 {
    public static Application l;
    public static boolean p;
    private static i0 instance;

    public String e;

    private i0() {
    }

    public static synchronized i0 h(Activity activity) {
        if (instance == null) {
            instance = new i0();
            l = activity.getApplication();
        }
        return instance;
    }

    /** Shows a loaded rewarded ad; false when there is none, as always here. */
    public boolean k(Activity activity, Object rewardCallback) {
        return false;
    }

    /** Earns the item by a rewarded ad; with no ad loaded, nothing is shown or earned. */
    public void l(BillingPurchase purchase, Activity activity, Object rewardCallback) {
        e = purchase == null ? null : purchase.sku;
    }
}
