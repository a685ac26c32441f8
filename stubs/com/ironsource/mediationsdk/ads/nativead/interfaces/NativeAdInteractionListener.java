// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: what a
// native ad reports when it is clicked or shown.
package com.ironsource.mediationsdk.ads.nativead.interfaces;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public interface NativeAdInteractionListener {
    void onAdClicked(LevelPlayNativeAd ad, AdInfo adInfo);

    void onAdImpression(LevelPlayNativeAd ad, AdInfo adInfo);
}
