package com.midelor.launcherguide;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second HOME activity, disabled in the manifest. Enabling it for a moment makes the system
 * forget the chosen default home, so the chooser shows again; started by itself it just closes.
 */
public class HomeReset extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
