/*
 * Handles two sidebar-everywhere clicks, and both always return false. Action 0 syncs the drag
 * handle opacity with the transparent-handle box, and any other action opens a new drag handle
 * settings view.
 */
package com.t.launcher.setting.fragment;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import app.widget4.DragHandleSettingsView;

public final class SidebarEverywherePreferenceClickListener implements Preference.OnPreferenceClickListener{
    public final int action;
    public final SidebarEverywherePrefFragment fragment;

    public SidebarEverywherePreferenceClickListener(SidebarEverywherePrefFragment sidebarEverywherePrefFragment, int i) {
        this.action = i;
        this.fragment = sidebarEverywherePrefFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SidebarEverywherePrefFragment fragment = this.fragment;
        switch (action) {
            case 0:
                int i;
                // A checked box forces opacity 0 and an unchecked one sets 30. commit stores it
                // synchronously, and the opacity preference's value field is set to match when
                // that preference exists.
                if (SidebarEverywherePrefFragment.getDragHandleTransparent(fragment).isChecked()) {
                    i = 0;
                } else {
                    i = 30;
                }
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.mContext);
                defaultSharedPreferences.edit().putInt("drag_handle_opacity", i).commit();
                if (SidebarEverywherePrefFragment.getDragHandleOpacity(fragment) != null) {
                    SidebarEverywherePrefFragment.getDragHandleOpacity(fragment).value = i;
                    return false;
                }
                return false;
            default:
                // A new DragHandleSettingsView is made on each click and stored on the fragment
                // before it is shown.
                DragHandleSettingsView gestureview = new DragHandleSettingsView(fragment.mContext);
                SidebarEverywherePrefFragment.setGestureView(fragment,gestureview);
                SidebarEverywherePrefFragment.getGestureView(fragment).show();
                return false;
        }
    }
}
