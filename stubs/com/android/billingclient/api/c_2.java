// Stand-in for the Play Billing library's BillingClient under the renamed name the code uses
// (c_2): b(feature) isFeatureSupported, d(activity, params) launchBillingFlow, e(params, listener)
// queryProductDetailsAsync, f(params, listener) queryPurchasesAsync, g(params, listener)
// querySkuDetailsAsync, h(listener) startConnection. BillingClientImpl is the one implementation.
package com.android.billingclient.api;

import android.app.Activity;

import params.ParamsBuilder;

public abstract class c_2 {

    public abstract h b(String feature);

    public abstract h d(Activity activity, g_2 params);

    public abstract void e(r_2 params, o_2 listener);

    public abstract void f(a_2 params, q_2 listener);

    public abstract void g(ParamsBuilder params, v listener);

    public abstract void h(d_2 listener);
}
