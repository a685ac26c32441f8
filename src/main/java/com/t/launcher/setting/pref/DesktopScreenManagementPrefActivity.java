package com.t.launcher.setting.pref;

import android.app.Fragment;

import com.t.launcher.cool.R;
import com.t.launcher.setting.fragment.DesktopPreFragment;

/**
 * The desktop settings opened from the home screen's edit mode.
 */
public class DesktopScreenManagementPrefActivity extends SinglePrefActivity {
    public DesktopScreenManagementPrefActivity() {
        super(R.string.pref_desktop_title);
    }

    @Override
    protected Fragment createFragment() {
        return new DesktopPreFragment();
    }
}
