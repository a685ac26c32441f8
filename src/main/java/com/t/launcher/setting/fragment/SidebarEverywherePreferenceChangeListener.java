/*
 * Starts or stops the sidebar-everywhere service and stores the drag handle opacity. Action 0
 * handles the service switch and any other action the opacity. The switch path reads
 * getKKToucherServiceSwitch on the fragment to decide whether the service needs starting or
 * stopping. The opacity path writes drag_handle_opacity and may clear the transparent-handle box.
 */
package com.t.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;
import android.provider.Settings;
import android.widget.Toast;

import com.welrovan.DialogViewInflater;
import com.t.launcher.cool.R;
import com.t.sidebar.SwitchService;

public final class SidebarEverywherePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final int action;
    public final SidebarEverywherePrefFragment fragment;

    public SidebarEverywherePreferenceChangeListener(SidebarEverywherePrefFragment sidebarEverywherePrefFragment, int i) {
        this.action = i;
        this.fragment = sidebarEverywherePrefFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SidebarEverywherePrefFragment fragment = this.fragment;
        switch (action) {
            case 0:
                if ((Boolean) newValue) {
                    // Enabling needs overlay permission; without it a toast asks for it and false
                    // rejects the change.
                    if (!Settings.canDrawOverlays(fragment.mContext)) {
                        Toast.makeText(fragment.getActivity(), R.string.window_permission_request, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // If getKKToucherServiceSwitch is already checked the service is not started
                    // again. Disabling likewise stops the service only when that switch is
                    // checked. Every path except missing permission accepts the change.
                    if (SidebarEverywherePrefFragment.getKKToucherServiceSwitch(fragment).isChecked()) {
                        return true;
                    }
                    // The sidebar everywhere: its service puts the handle on the screen's edge.
                    fragment.mContext.startService(new Intent(fragment.mContext, SwitchService.class));
                } else if (!SidebarEverywherePrefFragment.getKKToucherServiceSwitch(fragment).isChecked()) {
                    return true;
                } else {
                    fragment.mContext.stopService(new Intent(fragment.mContext, SwitchService.class));
                }
                return true;
            default:
                // The value is parsed as a float and truncated, so "37.6" stores 37. A nonzero
                // opacity unchecks the transparent-handle box when it exists, and 0 leaves it
                // alone.
                int progress = (int) Float.parseFloat((String) newValue);
                DialogViewInflater.putIntPref(fragment.mContext, progress, "drag_handle_opacity");
                if (!(progress == 0 || SidebarEverywherePrefFragment.getDragHandleTransparent(fragment) == null)) {
                    SidebarEverywherePrefFragment.getDragHandleTransparent(fragment).setChecked(false);
                    break;
                }
        }
        return true;
    }
}
