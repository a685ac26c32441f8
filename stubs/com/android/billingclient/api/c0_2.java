// Stand-in for the Play Billing library's log-event factory (renamed c0_2): builds the failure
// event that the library would log. The stand-in logs nothing.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzga;

public final class c0_2 {
    private c0_2() {
    }

    public static zzga a(int reason, int operation, h result) {
        return new zzga(reason, operation, result.a);
    }
}
