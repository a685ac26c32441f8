// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (the ads SDK is not served); no ad
// is shown, so it is never called.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
