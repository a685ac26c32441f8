// Stand-in for the Play Billing library's log record builder (renamed zzhd): client info, then a
// failure or a success event; zzf() builds the zzhe.
package com.google.android.gms.internal.play_billing;

public final class zzhd {
    private zzgu clientInfo;
    private zzga failure;
    private zzge event;

    public zzhd zzn(zzgu clientInfo) {
        this.clientInfo = clientInfo;
        return this;
    }

    public zzhd zzl(zzga failure) {
        this.failure = failure;
        return this;
    }

    public zzhd zzm(zzge event) {
        this.event = event;
        return this;
    }

    public Object zzf() {
        return new zzhe(clientInfo, failure, event);
    }
}
