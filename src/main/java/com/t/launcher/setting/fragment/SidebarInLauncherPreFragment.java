/*
 * Preference screen for the sidebar inside the launcher, built from preference_sidebar_launcher.
 * onCreate runs the base setup, loads the XML, attaches a click handler to the swipe-left
 * checkbox, and marks the in-launcher background-colour picker as premium when isCharge is false.
 * The static helper checks whether either the Google app or the system's global search activity
 * can be started. When neither can, it unchecks the given checkbox and shows a toast.
 */
package com.t.launcher.setting.fragment;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerPreference;
import com.t.launcher.cool.R;
import com.welrovan.FeatureFlags;
import com.t.launcher.setting.pref.CheckBoxPreference;
import com.t.launcher.setting.pref.SettingsActivity;

public class SidebarInLauncherPreFragment extends SettingPreFragment {
    private ColorPickerPreference pref_side_bar_inlauncher_background_color;

    /**
     * Returns true when a search target exists: when the Google app has a launch intent, or else
     * when some activity resolves the global search component. For example, with the Google app
     * installed it returns true without consulting SearchManager. Without the app, and with an
     * empty query result, it returns false, unchecks the box and shows the toast.
     */
    public static boolean haveNotGoogleNowOrGoogleSearch(Context context, CheckBoxPreference checkBoxPreference) {
        boolean available;
        try {
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
            available = true;
            if (launchIntent == null) {
                // No Google app: fall back to whatever global search activity the system offers
                ComponentName globalSearchActivity = ((SearchManager) context.getSystemService("search"))
                        .getGlobalSearchActivity();
                // The global search component becomes an explicit intent target, so the query
                // below asks only whether that one activity resolves.
                Intent intent = new Intent();
                intent.setComponent(globalSearchActivity);
                boolean flag = FeatureFlags.enabled;
                if (context.getPackageManager().queryIntentActivities(intent, 1).size() <= 0) {
                    available = false;
                }
            }
        } catch (Exception e) {
            available = false;
        }
        if (!available) {
            // Failure also shows in the UI: the box is unchecked and a short toast explains why,
            // since duration 0 is Toast.LENGTH_SHORT.
            checkBoxPreference.setChecked(false);
            Toast.makeText(context, context.getString(R.string.no_googlenow_and_googlesearch), 0).show();
        }
        return available;
    }

    private void initPref() {
        this.pref_side_bar_inlauncher_background_color = (ColorPickerPreference) findPreference("pref_side_bar_inlauncher_background_color");
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference("pref_enable_allow_swipe_left");
        if (checkBoxPreference != null) {
            // The handler receives both this fragment and the checkbox itself, with selector 1.
            checkBoxPreference.setOnPreferenceClickListener(new PreferenceClickHandler2(this, checkBoxPreference, 1));
        }
    }

    private void setupPremiumFeature() {
        // Only when isCharge is false does the picker get the premium layout. The field must
        // already be filled by initPref, which onCreate calls first.
        if (!this.isCharge) {
            this.pref_side_bar_inlauncher_background_color.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupPremiumPreference(getActivity(), this.pref_side_bar_inlauncher_background_color);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preference_sidebar_launcher);
        initPref();
        setupPremiumFeature();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The colour picker is the only preference held as a field, so it is the only reference
        // cleared.
        this.pref_side_bar_inlauncher_background_color = null;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        int code = SettingsActivity.DEFAULT_CODE;
        if (preference == this.pref_side_bar_inlauncher_background_color) {
            preference.getKey();
            preference.getContext();
        }
        // The return value is always the base class's handling result.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
