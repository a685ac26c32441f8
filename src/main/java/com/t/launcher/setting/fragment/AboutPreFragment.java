/*
 * Sets up the about screen from preference_about, giving each row found an AboutItemClickListener
 * that holds this fragment and an integer code, with nine distinct codes from 0 to 8. The version
 * row also gets its title built from the app version. Two static helpers serve callers outside the
 * screen: startAbout opens HelpActivity from a launcher, and markRated opens the store page and
 * records that the user rated.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.t.launcher.cool.R;
import com.t.launcher.util.HelpActivity;
import com.welrovan.Launcher;
import app.launcher.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class AboutPreFragment extends SettingPreFragment {

    public static final int DEFAULT_VALUE = 0;

    /** Opens the about page from the launcher's menu, as the about row does. */
    public static void startAbout(Launcher launcher) {
        // The intent targets HelpActivity explicitly, and its two integer extras are passed along
        // unchanged for that activity to read.
        Intent intent = new Intent(launcher, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 202);
        launcher.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        addPreferencesFromResource(R.xml.preference_about);

        Preference aboutPreference = findPreference("pref_about");
        // Every lookup is null-checked, so a row missing from preference_about is left without a
        // listener.
        if(aboutPreference != null) {
            aboutPreference.setOnPreferenceClickListener(new AboutItemClickListener(this, DEFAULT_VALUE));
        }

        Preference versionPreference = findPreference("pref_version");
        if (versionPreference != null) {
            // The returned version string is substituted into the pref_version_title format string
            // to build the row title.
            String appVersion = com.bumptech.glide.d_2.getVersionName(mContext);
            final String title  = getString(R.string.pref_version_title, appVersion);
            versionPreference.setTitle(title);
            versionPreference.setOnPreferenceClickListener(new AboutItemClickListener(this, 8));
        }

        Preference helpPreference = findPreference("pref_help");
        if (helpPreference != null) {
            helpPreference.setOnPreferenceClickListener(new AboutItemClickListener(this, 1));
        }
        Preference termsPreference = findPreference("pref_terms_of_service");
        if (termsPreference != null) {
            termsPreference.setOnPreferenceClickListener(new AboutItemClickListener(this, 2));
        }

        Preference policyPreference = findPreference("pref_privacy_policy");
        if (policyPreference != null) {
            policyPreference.setOnPreferenceClickListener(new AboutItemClickListener(this, 3));
        }

        Preference userGuidePreference = findPreference("pref_user_guide");
        if (userGuidePreference != null) {
            userGuidePreference.setOnPreferenceClickListener(new AboutItemClickListener(this, 4));
        }

        Preference ratePreference = findPreference("pref_rate");
        if(ratePreference != null) {
            ratePreference.setOnPreferenceClickListener(new AboutItemClickListener(this, 5));
        }

        Preference sharePreference = findPreference("pref_share");
        if(sharePreference != null) {
            sharePreference.setOnPreferenceClickListener(new AboutItemClickListener(this, 6));
        }

        Preference feedbackPreference = findPreference("pref_feedback");
        if(feedbackPreference != null) {
            feedbackPreference.setOnPreferenceClickListener(new AboutItemClickListener(this, 7));
        }
    }

    /**
     * Records a rating in three steps. It opens the store page for this package, then writes
     * key_already_rate as true with the synchronous commit. Last, it creates a .rate marker under
     * the launcher directory if one does not already exist.
     */
    public static void markRated(Activity activity) {
        com.bumptech.glide.d_2.openStorePage(activity, activity.getPackageName());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("key_already_rate", true).commit();

        File rate = new File(FileUtils.getLauncherDir() + "/.rate/");
        if (!rate.exists()) {
            try {
                // A failure to create the marker is only logged, and the preference flag has
                // already been written by then.
                rate.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
