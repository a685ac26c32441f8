/*
 * Builds the dock settings screen from preference_dock. The background and icon size rows get
 * DockPreClickListener codes 0 and 1, and the dock icon count list gets a ThemePreChangeListener.
 * The gesture row is switched to the pro layout when the charge flag is off.
 */
package com.t.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;

import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.CheckBoxPreference;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.launcher.setting.sub.IconListPreference;
import launcher.prefs.LauncherPrefs;

public class DockPreFragment extends SettingPreFragment {

    public static final int DEFAULT_VALUE = 0;

    public Preference dockGesturePreference = null;
    public Preference iconSizePreference= null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        addPreferencesFromResource(R.xml.preference_dock);

        Preference backgroundPreference = findPreference("pref_dock_background");
        if (backgroundPreference != null) {
            backgroundPreference.setOnPreferenceClickListener(new DockPreClickListener(this, 0));
        }

        CheckBoxPreference widgetsPreference = (CheckBoxPreference) findPreference("pref_dock_allow_widgets_in_dock");

        IconListPreference dockIconsPreference = (IconListPreference) findPreference("pref_dock_icons");
        if (dockIconsPreference != null) {
            // The default count is the profile's hotseat icon number as a string, so 5 becomes
            // "5".
            dockIconsPreference.setDefaultValue(mProfile.numHotseatIcons + "");
            dockIconsPreference.setOnPreferenceChangeListener(new ThemePreChangeListener(this, 2));
        }

        iconSizePreference  = findPreference("pref_dock_icon_size");
        if(iconSizePreference != null) {
            // The stored size shows as a truncated percent, so 1.5 shows 150%.
            int size = (int) (100 * LauncherPrefs.getDockIconSize(mContext));
            iconSizePreference.setSummary(size + "%");
            iconSizePreference.setOnPreferenceClickListener(new DockPreClickListener(this, 1));
        }

        dockGesturePreference = findPreference("pref_dock_allow_dock_icon_gesture");
        // Without the charge flag, the gesture row gets the pro layout and the premium setup. With
        // it, only the summary text is set.
        if (!isCharge) {
            dockGesturePreference.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupPremiumPreference(getActivity(), dockGesturePreference);
        } else {
            dockGesturePreference.setSummary(R.string.pref_dock_allow_dock_icon_gesture_summary);
        }

    }
}
