// Stand-in for the Play Billing library's QueryPurchasesParams and its builder (renamed a_2): set
// the product type b, then c() builds the params.
package com.android.billingclient.api;

public final class a_2 {
    public String b;

    public a_2(int kind) {
    }

    public a_2 c() {
        if (b == null) {
            throw new IllegalArgumentException("Product type must be set");
        }
        a_2 params = new a_2(0);
        params.b = b;
        return params;
    }
}
