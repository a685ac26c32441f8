// Stand-in for the ad SDK's rewarded-ad callback that i0.k(activity, callback) takes (the SDK is
// not served and serves no ad, so neither method is ever called by it): a() when the reward is
// earned, onAdClosed() when the ad is closed.
package com.android.billingclient.api;

public abstract class RewardedAdCallback {
    public void a() {
    }

    public void onAdClosed() {
    }
}
