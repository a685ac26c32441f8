// Stand-in for the Play Billing library's ProductDetails.OneTimePurchaseOfferDetails (renamed
// j_2): the formatted price a and the offer token b.
package com.android.billingclient.api;

public final class j_2 {
    public final String a;
    public final String b;

    public j_2(String formattedPrice, String offerToken) {
        this.a = formattedPrice;
        this.b = offerToken;
    }
}
