package com.welrovan;

import android.preference.Preference;
import android.preference.PreferenceManager;

import app.dialog3.SearchBackgroundDrawable;

import com.t.launcher.setting.DockBgSettingActivity;
import com.t.launcher.setting.SearchStyleActivity;

import drawable.DockIconDrawable;

/**
 * A value picked in a dialog opened from a settings screen: kind 0 the drawer's slide orientation
 * (the drawer host relays out), kind 2 the dock background colour (DockBgSettingActivity's
 * preview), kind 3 the search bar colour (SearchStyleActivity's preview). The screens save the
 * colours themselves when they close.
 */
public final class SearchBarColorListener implements Preference.OnPreferenceChangeListener {
    public final Object host;
    public final int kind;

    public SearchBarColorListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (kind) {
            case 0: {
                AppsCustomizeTabHost tabHost = (AppsCustomizeTabHost) host;
                PreferenceManager.getDefaultSharedPreferences(tabHost.getContext()).edit()
                        .putString(preference.getKey(), String.valueOf(newValue)).apply();
                tabHost.requestLayout();
                return true;
            }
            case 2: {
                DockBgSettingActivity activity = (DockBgSettingActivity) host;
                activity.color = (Integer) newValue;
                activity.colorIcon.setImageDrawable(new DockIconDrawable(activity.getResources(), activity.color));
                SearchBackgroundDrawable background = activity.bgDrawable;
                if (background != null) {
                    background.color = activity.color;
                    background.invalidateSelf();
                }
                return true;
            }
            case 3: {
                SearchStyleActivity activity = (SearchStyleActivity) host;
                activity.barColor = (Integer) newValue;
                activity.searchBgColor.setImageDrawable(new DockIconDrawable(activity.getResources(), activity.barColor));
                activity.refreshPreview();
                return true;
            }
            default:
                return false;
        }
    }
}
