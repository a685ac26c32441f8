// Stand-in for the Play Billing library's log record (renamed zzhe); zzy() starts a builder.
package com.google.android.gms.internal.play_billing;

public final class zzhe {
    public final zzgu clientInfo;
    public final zzga failure;
    public final zzge event;

    zzhe(zzgu clientInfo, zzga failure, zzge event) {
        this.clientInfo = clientInfo;
        this.failure = failure;
        this.event = event;
    }

    public static zzhd zzy() {
        return new zzhd();
    }
}
