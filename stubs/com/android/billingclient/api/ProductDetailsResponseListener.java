// Stand-in for the Play Billing library's ProductDetailsResponseListener under its own name; the
// client calls it through the renamed o_2.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public interface ProductDetailsResponseListener extends o_2 {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails);

    @Override
    @SuppressWarnings("unchecked")
    default void i(h result, ArrayList productDetails) {
        onProductDetailsResponse((BillingResult) result, productDetails);
    }
}
