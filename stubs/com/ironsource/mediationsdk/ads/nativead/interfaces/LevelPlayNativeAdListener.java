// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: what a
// native ad reports; with no ad to serve, a load ends in onAdLoadFailed.
package com.ironsource.mediationsdk.ads.nativead.interfaces;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;

public interface LevelPlayNativeAdListener extends NativeAdInteractionListener {
    void onAdLoadFailed(LevelPlayNativeAd ad, IronSourceError error);
}
