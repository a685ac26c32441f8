// Stand-in for a Play Billing library listener under the renamed name d0_2, which the code's
// TaggedHolder implements with its one String callback, onResult (also image.ImageCallback's).
package com.android.billingclient.api;

public interface d0_2 {
    void onResult(String event);
}
