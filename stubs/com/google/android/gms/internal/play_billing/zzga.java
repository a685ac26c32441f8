// Stand-in for the Play Billing library's failure log event (renamed zzga): why and during which
// operation a call failed, and its response code.
package com.google.android.gms.internal.play_billing;

public final class zzga {
    public final int reason;
    public final int operation;
    public final int responseCode;

    public zzga(int reason, int operation, int responseCode) {
        this.reason = reason;
        this.operation = operation;
        this.responseCode = responseCode;
    }
}
