// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: its core
// (renamed p_2). It is never initialised here, so it has no advertising id and no native ad
// manager (i() is null), which makes every native ad load fail.
package com.ironsource.mediationsdk;

import android.content.Context;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.model.Placement;

public final class p_2 {
    private static final p_2 INSTANCE = new p_2();

    private p_2() {
    }

    public static p_2 o() {
        return INSTANCE;
    }

    /** The advertising id; none here. */
    public String b(Context context) {
        return "";
    }

    /** The native ad manager; none, as the SDK is not initialised. */
    public NativeAdManager i() {
        return null;
    }

    /** The placement name to use for a requested one. */
    public String o(String placementName) {
        return placementName;
    }

    /** Loads native ads: a(ad) registers one, a(placement) loads for it. */
    public interface NativeAdManager {
        void a(LevelPlayNativeAd ad);

        void a(Placement placement);
    }
}
