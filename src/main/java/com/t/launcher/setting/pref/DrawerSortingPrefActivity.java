package com.t.launcher.setting.pref;

import android.app.Fragment;

import com.t.launcher.cool.R;
import com.t.launcher.setting.fragment.DrawerSortingPreFragment;

/**
 * The drawer's sorting settings opened from the drawer's menu.
 */
public class DrawerSortingPrefActivity extends SinglePrefActivity {
    public DrawerSortingPrefActivity() {
        super(R.string.pref_drawer_sort_title);
    }

    @Override
    protected Fragment createFragment() {
        return new DrawerSortingPreFragment();
    }
}
