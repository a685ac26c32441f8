// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: a native
// ad: its placement name a and placement b, its listener c, the manager d that loads it (none
// here, so a load reports that initialisation failed) and whether it was registered, g.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.ads.nativead.interfaces.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.p_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LevelPlayNativeAd {
    public final String a;
    public Placement b;
    public LevelPlayNativeAdListener c;
    public p_2.NativeAdManager d;
    public final AtomicBoolean g = new AtomicBoolean(false);

    public LevelPlayNativeAd(String placementName, LevelPlayNativeAdListener listener) {
        this.a = placementName;
        this.c = listener;
    }
}
