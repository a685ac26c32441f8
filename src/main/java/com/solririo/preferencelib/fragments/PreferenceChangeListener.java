package com.solririo.preferencelib.fragments;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * The settings screens' shared change listener. It accepts every change; a list row shows the
 * chosen entry as its summary.
 */
public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final int kind;

    public PreferenceChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference instanceof ListPreference && newValue != null) {
            ListPreference list = (ListPreference) preference;
            int index = list.findIndexOfValue(newValue.toString());
            if (index >= 0 && list.getEntries() != null) {
                preference.setSummary(list.getEntries()[index]);
            }
        }
        return true;
    }
}
