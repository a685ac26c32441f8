// Stand-in for the Play Billing library's ProductDetails.SubscriptionOfferDetails (renamed m): the
// offer token a and the pricing phases b, whose list b holds one k_2 per phase.
package com.android.billingclient.api;

import java.util.List;

public final class m {
    public final String a;
    public final PricingPhases b;

    public m(String offerToken, List<k_2> pricingPhases) {
        this.a = offerToken;
        this.b = new PricingPhases(pricingPhases);
    }

    public String getOfferToken() {
        return a;
    }

    public static final class PricingPhases {
        public final List<k_2> b;

        PricingPhases(List<k_2> phases) {
            this.b = phases;
        }
    }
}
