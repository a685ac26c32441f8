// Stand-in for Google Mobile Ads' RewardItem (the ads SDK is not served): what a rewarded ad
// grants. The ads stand-in shows no ad, so none is ever handed out.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
