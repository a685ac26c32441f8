// Stand-in for the Play Billing library's PurchasesResponseListener under the renamed name the
// code uses (q_2).
package com.android.billingclient.api;

import java.util.List;

public interface q_2 {
    void a(h result, List purchases);
}
