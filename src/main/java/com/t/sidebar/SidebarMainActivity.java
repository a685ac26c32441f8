/*
 * An activity with no content of its own that closes itself when the finish broadcast arrives, and
 * reports pause and resume to the Umeng analytics agent. The receiver is registered in onCreate
 * and unregistered in onDestroy. The finished flag makes sure finish runs at most once per
 * instance.
 */
package com.t.sidebar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;

@Deprecated
public class SidebarMainActivity extends Activity {
    public ActivityReceiver receiver;
    public boolean finished;

    /**
     * Only delegates to the superclass; nothing in this activity reacts to the new configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        finished = false;

        receiver = new ActivityReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("org.omnirom.omniswitch.ACTION_FINISH_ACTIVITY");
        // Registered as not exported, so broadcasts from other apps are not delivered; the
        // receiver is live even before super.onCreate runs.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        super.onCreate(savedInstanceState);
    }

    /**
     * BroadcastReceiver that finishes this Activity when the finish broadcast arrives.
     */
    public class ActivityReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("org.omnirom.omniswitch.ACTION_FINISH_ACTIVITY".equals(action)) {
                // A repeated finish broadcast that arrives while the activity is already finishing
                // is ignored instead of calling finish again.
                if (!finished) {
                    finished = true;
                    finish();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Unregistered first, matching the registration in onCreate, so no broadcast reaches the
        // receiver during teardown.
        unregisterReceiver(receiver);

        finished = false;

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
