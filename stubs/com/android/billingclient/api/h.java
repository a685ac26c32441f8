// Stand-in for the Play Billing library's BillingResult under the renamed name the code uses
// (the billing library is not served): a response code (0 is OK) and a debug message.
package com.android.billingclient.api;

public class h {
    public final int a;
    public final String b;

    public h(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
