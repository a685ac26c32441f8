// Stand-in for the Play Billing library's SkuDetails (renamed u_2): a() the price, b() the sku.
package com.android.billingclient.api;

public final class u_2 {
    private final String sku;
    private final String price;

    public u_2(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String a() {
        return price;
    }

    public String b() {
        return sku;
    }
}
