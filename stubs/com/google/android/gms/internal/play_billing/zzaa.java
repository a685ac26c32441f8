// Stand-in for the Play Billing library's internal precondition helper (renamed zzaa).
package com.google.android.gms.internal.play_billing;

public final class zzaa {
    private zzaa() {
    }

    /** Returns reference, or throws NullPointerException with message when it is null. */
    public static <T> T zzc(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
