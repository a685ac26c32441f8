/*
 * Forwards one native-ad event as a Runnable so it can be posted to another thread; eventType
 * selects which callback on the ad's c object receives the ad and adInfo.
 */
package ads.nativead

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdInteractionListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

class NativeAdEventTask(
    val ad: LevelPlayNativeAd,
    val adInfo: AdInfo,
    val eventType: Int
) : Runnable {

    override fun run() {
        // 0 reports a click, anything else an impression
        when (eventType) {
            // The safe calls mean that when c is null, the event is dropped without error.
            0 -> ad.c?.onAdClicked(ad, adInfo)
            else -> ad.c?.onAdImpression(ad, adInfo)
        }
    }
}
