// Stand-in for the Play Billing library's ProductDetails under the renamed name the code uses
// (n_2): product id c, type d ("inapp" or "subs"), the subscription offers h (null for a one-time
// product) and, through a(), the one-time offer (null for a subscription).
package com.android.billingclient.api;

import java.util.List;

public class n_2 {
    public final String c;
    public final String d;
    public final List<m> h;
    private final j_2 oneTimeOffer;

    public n_2(String productId, String productType, List<m> subscriptionOffers, j_2 oneTimeOffer) {
        this.c = productId;
        this.d = productType;
        this.h = subscriptionOffers;
        this.oneTimeOffer = oneTimeOffer;
    }

    public j_2 a() {
        return oneTimeOffer;
    }
}
