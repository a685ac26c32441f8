// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: what
// the SDK tells about a shown ad. No ad is shown, so none is made.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public final class AdInfo {
}
