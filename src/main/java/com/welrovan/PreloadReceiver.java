/*
 * Starts a background DelayedTabRunnable with the launcher provider, the constant 3 and a
 * workspace XML resource id named in the broadcast. When no provider is set, the broadcast is
 * ignored.
 */
package com.welrovan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PreloadReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        LauncherProvider provider = LauncherAppState.launcherProvider;
        if (provider != null) {
            int resId = 0;
            String workspaceResId = intent.getStringExtra("com.t.launcher.action.EXTRA_WORKSPACE_NAME");
            if (!TextUtils.isEmpty(workspaceResId)) {
                // getIdentifier returns 0 for an unknown name, the same id a missing extra leaves.
                resId = context.getResources().getIdentifier(workspaceResId, "xml", "com.t.launcher");
            }
            new Thread(new DelayedTabRunnable(resId, 3, provider)).start();
        }
    }
}
