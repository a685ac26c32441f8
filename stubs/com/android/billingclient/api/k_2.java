// Stand-in for the Play Billing library's ProductDetails.PricingPhase (renamed k_2): the formatted
// price a.
package com.android.billingclient.api;

public final class k_2 {
    public final String a;

    public k_2(String formattedPrice) {
        this.a = formattedPrice;
    }
}
