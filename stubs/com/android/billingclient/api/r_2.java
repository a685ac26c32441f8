// Stand-in for the Play Billing library's QueryProductDetailsParams and its builder (renamed r_2):
// a(products) sets the list of s_2 products; new r_2(builder) builds the params.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class r_2 {
    public final List<s_2> products = new ArrayList<>();

    public r_2() {
    }

    public r_2(r_2 builder) {
        if (builder.products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        products.addAll(builder.products);
    }

    public void a(List products) {
        this.products.clear();
        for (Object product : products) {
            this.products.add((s_2) product);
        }
    }
}
