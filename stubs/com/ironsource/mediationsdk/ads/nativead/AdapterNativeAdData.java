// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: the data
// of a native ad that an ad network's adapter renders.
package com.ironsource.mediationsdk.ads.nativead;

public abstract class AdapterNativeAdData {
}
