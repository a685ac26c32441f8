// Stand-in for the Play Billing library's success log event (renamed zzge).
package com.google.android.gms.internal.play_billing;

public final class zzge {
}
