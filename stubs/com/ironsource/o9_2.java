// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: a native
// ad adapter (renamed o9_2): F() destroys it, G(data, binder) renders an ad.
package com.ironsource;

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;

public abstract class o9_2 {
    public abstract void F();

    public abstract void G(AdapterNativeAdData data, AdapterNativeAdViewBinder binder);
}
