// Stand-in for the Play Billing library's SkuDetailsResponseListener under the renamed name the
// code uses (v).
package com.android.billingclient.api;

import java.util.ArrayList;

public interface v {
    void f(h result, ArrayList skuDetails);
}
