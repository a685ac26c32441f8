// Stand-in for the Play Billing library's logger holder (renamed f0), which the code also uses to
// hold its widget-preview database: a is set when writing is off, b holds the transport (or the
// database helper). b(event) would send a log event; the stand-in records nothing.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzhe;

public final class f0 {
    public boolean a;
    public Object b;

    public void b(zzhe event) {
    }
}
