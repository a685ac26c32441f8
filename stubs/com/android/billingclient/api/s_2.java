// Stand-in for the Play Billing library's QueryProductDetailsParams.Product and its builder
// (renamed s_2): set the product id b and type c, then a() builds the product.
package com.android.billingclient.api;

public final class s_2 {
    public String b;
    public String c;

    public s_2(int kind) {
    }

    public s_2 a() {
        if (b == null || c == null) {
            throw new IllegalArgumentException("Product id and product type must be provided.");
        }
        s_2 product = new s_2(0);
        product.b = b;
        product.c = c;
        return product;
    }
}
