// Stand-in for the Play Billing library's Purchase (renamed p_2): b() lists the purchased
// product ids.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class p_2 {
    private final ArrayList<String> products = new ArrayList<>();

    public p_2(String productId) {
        this.products.add(productId);
    }

    public ArrayList<String> b() {
        return products;
    }
}
