package com.midelor.launcherguide;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started from the settings when they come back, to bring the app's task back over the system
 * screens the default-home guide opened; it closes at once.
 */
public class BringToFrontActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
