// Stand-in for Umeng's SDK set-up (com.umeng.commonsdk.UMConfigure), which is not served:
// initialises nothing, as the analytics stand-in records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
