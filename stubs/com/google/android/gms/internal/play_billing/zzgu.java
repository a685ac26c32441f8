// Stand-in for the Play Billing library's client info stamped on log records (renamed zzgu).
package com.google.android.gms.internal.play_billing;

public final class zzgu {
}
