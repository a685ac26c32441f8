// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: the SDK's
// entry point. It loads no ad, so the activity life-cycle calls have nothing to do.
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {
    private IronSource() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
