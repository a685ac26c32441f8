/*
 * Loads preference_color and hooks the color mode list to a ThemePreChangeListener with code 1,
 * the listener class the dock screen uses with code 2.
 */
package com.t.launcher.setting.fragment;

import android.os.Bundle;

import com.t.launcher.cool.R;
import com.t.launcher.setting.sub.IconListPreference;

public class ColorModePreFragment extends SettingPreFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Stays null if the key is absent.
     */
    public IconListPreference colorModePreference       = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        addPreferencesFromResource(R.xml.preference_color);

        colorModePreference = (IconListPreference) findPreference("pref_color_mode_switch");
        if(colorModePreference != null) {
            colorModePreference.setOnPreferenceChangeListener(new ThemePreChangeListener(this, 1));
        }
    }

}
