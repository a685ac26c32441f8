/*
 * Opens pickers from the appearance settings. Action 0 starts lock pattern setup. Action 1 and any
 * other value open ChoseAppsActivity for a result, seeded from a stored shared-preferences string
 * and tagged with request code 68 or 71. Every click is reported as handled.
 */
package com.t.launcher.setting.fragment;

import android.app.Fragment;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.welrovan.select.activities.ChoseAppsActivity;
import com.t.launcher.cool.R;
import com.t.launcher.locker.ChooseLockPattern;

public final class ChooseClickListener implements Preference.OnPreferenceClickListener
{
    public final int action;
    public final AppearancePreFragment fragment;

    public ChooseClickListener(AppearancePreFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)

    {
        Fragment fragment = this.fragment;
        boolean _r = true;
        switch (action)
        {
            case 0:
                ChooseLockPattern.launch(fragment.getActivity());
                break;
            case 1:
                ChoseAppsActivity.launchForResult(fragment.getActivity(),
                        com.bumptech.glide.d_2.parseComponents(PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("pref_common_select_application", "")),
                        "com.t.launcher;",
                        fragment.getString(R.string.pref_common_select_application_title), 68);
                break;
            default:
                ChoseAppsActivity.launchForResult(fragment.getActivity(),
                        com.bumptech.glide.d_2.parseComponents(PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("pref_common_set_hidden_apps_for_guest_mode", "")),
                        "com.t.launcher;", fragment.getString(R.string.pref_common_set_hidden_apps_for_guest_mode_title), 71);
        }
        // This is always true, so the framework runs no further click handling for these rows.
        return _r;
    }
}
