// Stand-in for the Play Billing library's ProductDetails under its own name; the same details as
// the renamed n_2.
package com.android.billingclient.api;

import java.util.List;

public class ProductDetails extends n_2 {

    public ProductDetails(String productId, String productType, List<m> subscriptionOffers, j_2 oneTimeOffer) {
        super(productId, productType, subscriptionOffers, oneTimeOffer);
    }

    public String getProductType() {
        return d;
    }

    public List<m> getSubscriptionOfferDetails() {
        return h;
    }
}
