/*
 * Deprecated sidebar-style screen. onCreate loads preference_sidebar and, when the
 * pref_sidebar_style list exists, attaches a ThemePreChangeListener with selector 5, the same
 * listener class the theme screen uses with selector 0.
 */
package com.t.launcher.setting.fragment;

import android.os.Bundle;

import com.t.launcher.cool.R;
import com.t.launcher.setting.sub.IconListPreference;

@Deprecated
public class SidebarPreFragment extends SettingPreFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preference_sidebar);
        IconListPreference iconListPreference = (IconListPreference) findPreference("pref_sidebar_style");
        if (iconListPreference != null) {
            iconListPreference.setOnPreferenceChangeListener(new ThemePreChangeListener(this, 5));
        }
    }

    @Override
    public final String getTitle() {
        // The title is the application name string, not a screen-specific one.
        return getResources().getString(R.string.application_name);
    }
}
