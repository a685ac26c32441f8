package com.solririo.preferencelib.fragments;

import android.preference.Preference;

/**
 * The settings screens' shared click listener (kind 1; 3 the lock-desktop row, 4 the transparent
 * status bar row). The rows keep their own handling: the click is never consumed, so a check box
 * still toggles and stores its value.
 */
public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int kind;

    public PreferenceClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }
}
