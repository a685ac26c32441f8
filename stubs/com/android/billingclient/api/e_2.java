// Stand-in for the Play Billing library's BillingFlowParams.ProductDetailsParams (renamed e_2):
// built from the builder that holds the product details and offer token.
package com.android.billingclient.api;

public final class e_2 {
    public final Object builder;

    public e_2(Object builder) {
        this.builder = builder;
    }
}
