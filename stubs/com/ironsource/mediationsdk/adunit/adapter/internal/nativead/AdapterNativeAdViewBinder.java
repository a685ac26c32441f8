// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: binds
// a native ad's data to its views.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

public abstract class AdapterNativeAdViewBinder {
}
