// Stand-in for the Play Billing library's ProductDetailsResponseListener under the renamed name
// the code uses (o_2).
package com.android.billingclient.api;

import java.util.ArrayList;

public interface o_2 {
    void i(h result, ArrayList productDetails);
}
