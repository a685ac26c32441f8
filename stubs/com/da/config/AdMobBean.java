// Stand-in for the ad library's configuration and app-open ad manager (com.da.config), which
// can't be had here: it watches the app's lifecycle as the real one does, but has no ad to show,
// so no reward is ever earned.
package com.da.config;

import androidx.lifecycle.DefaultLifecycleObserver;

public class AdMobBean implements DefaultLifecycleObserver {
    /** When an app was last launched from the drawer (an app-open ad waits after it). */
    public static long lastAppLaunchTime;
    /** Told when the user earned the reward of a rewarded ad. */
    public RewardCallback rewardCallback;

    public interface RewardCallback {
        void onRewarded();
    }
}
