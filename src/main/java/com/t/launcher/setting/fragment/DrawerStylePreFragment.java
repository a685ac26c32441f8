package com.t.launcher.setting.fragment;

import android.os.Bundle;

import com.t.launcher.cool.R;

/**
 * The drawer style screen of DrawerStyleActivity: how the drawer scrolls (slide orientation), its
 * page transition and its open animation. The rows store their own values where LauncherPrefs
 * reads them.
 */
public class DrawerStylePreFragment extends SettingPreFragment {
    public final int mode;

    public DrawerStylePreFragment() {
        this(0);
    }

    public DrawerStylePreFragment(int mode) {
        this.mode = mode;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preference_drawer_style);
    }
}
