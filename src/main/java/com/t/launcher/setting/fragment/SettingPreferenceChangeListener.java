/*
 * Handles changes to the drawer slide orientation list in mode 0 and the app sort order list in
 * any other mode, for a DrawerSortingPreFragment.
 */
package com.t.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.app.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.bumptech.glide.d_2;

public final class SettingPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final DrawerSortingPreFragment fragment;
    public final int mode;
    public SettingPreferenceChangeListener(DrawerSortingPreFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (mode){
            case 0:
                String value = (String) newValue;
                preference.setSummary(d_2.drawerOrientationLabel(fragment.getActivity(), value));
                return true;
            default:
                // The value is the sort mode as text and must parse as an int. Mode 3 starts the
                // arrangement screen with request code 301 and rejects the change unless sortMode
                // is already 3, which leaves the fragment's onActivityResult to apply it.
                int newMode = Integer.parseInt((String) newValue);
                if (newMode == 3) {
                    Intent intent = new Intent(fragment.mContext, DraggableGridViewPagerTestActivity.class);
                    fragment.startActivityForResult(intent, 301);
                    if (fragment.sortMode != 3) {
                        return false;
                    }
                }
                fragment.sortMode=newMode;
                // The A-Z bar is usable only in mode 0, so choosing mode 1, for example, disables
                // it.
                fragment.quickAzBarPreference.setEnabled(newMode == 0);
                return true;
        }
    }
}
