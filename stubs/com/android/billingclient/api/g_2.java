// Stand-in for the Play Billing library's BillingFlowParams (renamed g_2): what a purchase flow
// is started with. a() gives a new builder.
package com.android.billingclient.api;

import java.util.List;

import billingflow.FlowParamsBuilder;

public final class g_2 {
    public final u_2 skuDetails;
    public final List productDetailsParams;

    public g_2(u_2 skuDetails, List productDetailsParams) {
        this.skuDetails = skuDetails;
        this.productDetailsParams = productDetailsParams;
    }

    public static FlowParamsBuilder a() {
        return new FlowParamsBuilder();
    }
}
