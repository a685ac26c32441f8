/*
 * Builds the security and privacy settings screen from an XML resource, looks up its checkbox and
 * click-target preferences by key, and wires them to listener objects that receive this fragment
 * and a mode number. ToggleChangeListener reads the four public checkbox fields back, so onCreate
 * must assign them before any toggle fires. onCreate also removes the fingerprint option under one
 * hardware condition. It marks three options as premium when the isCharge check fails. onPause
 * forwards the pause to three of the checkboxes, and onViewCreated removes the list divider.
 */
package com.t.launcher.setting.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.ListView;

import com.t.launcher.cool.R;
import com.t.launcher.locker.FingerprintHelper;
import com.t.launcher.setting.pref.CheckBoxPreference;
import com.t.launcher.setting.pref.SettingsActivity;
import com.bumptech.glide.d_2;
import com.solririo.preferencelib.fragments.PreferenceClickListener;

public final class AppearancePreFragment extends SettingPreFragment {

    /**
     * Each of these fields stays null if its key is absent from the XML; the listener hookups and
     * onPause below test for that before use.
     */
    public CheckBoxPreference lockHiddenAppPref;
    public CheckBoxPreference enableAppLockPref;
    public CheckBoxPreference privateFolderPref;
    public CheckBoxPreference fingerprintPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_common_security_and_privacy);
        // Initialize preferences
        lockHiddenAppPref = (CheckBoxPreference) findPreference("pref_common_lock_hidden_app");
        enableAppLockPref = (CheckBoxPreference) findPreference("pref_common_enable_app_lock");
        privateFolderPref = (CheckBoxPreference) findPreference("pref_common_enable_private_folder");
        fingerprintPref = (CheckBoxPreference) findPreference("pref_common_unlock_by_fingerprint");
        // Set Events
        Preference prefUnlockPattern = findPreference("pref_common_change_unlock_pattern");
        // The three ChooseClickListener instances share one class and differ only in the mode
        // index 0, 1 or 2 passed along with this fragment.
        if (prefUnlockPattern != null) {
            prefUnlockPattern.setOnPreferenceClickListener(new ChooseClickListener(this, 0));
        }
        Preference prefSelectApp = findPreference("pref_common_select_application");
        if (prefSelectApp != null) {
            prefSelectApp.setOnPreferenceClickListener(new ChooseClickListener(this, 1));
        }
        Preference prefSetHiddenApps = findPreference("pref_common_set_hidden_apps_for_guest_mode");
        if (prefSetHiddenApps != null) {
            prefSetHiddenApps.setOnPreferenceClickListener(new ChooseClickListener(this, 2));
        }
        CheckBoxPreference prefChooseKidZone = (CheckBoxPreference) findPreference("pref_common_enable_kidzone");
        if (prefChooseKidZone != null) {
            prefChooseKidZone.setOnPreferenceClickListener(new PreferenceClickListener(2));
        }
        FingerprintHelper fingerprintHelper = new FingerprintHelper(getContext());
        // When hardwareDetected is false, the enrolment query is still tried. If it throws, that
        // counts as no fingerprints enrolled, and in that case the fingerprint checkbox is removed
        // from the "App Lock" group.
        if (!fingerprintHelper.hardwareDetected) {
            boolean empty = false;
            try {
                empty = !fingerprintHelper.fingerprintManager.hasEnrolledFingerprints();
            } catch (Throwable t) {
                empty = true;
            }
            if (empty) {
                PreferenceGroup pref = (PreferenceGroup) findPreference("App Lock");
                pref.removePreference(fingerprintPref);
            }
        }
        // Mode 0 links the hidden-app lock toggle to the fingerprint checkbox, and mode 1 checks
        // enrolment when fingerprint unlock is switched on; both are handled in
        // ToggleChangeListener.
        if (lockHiddenAppPref != null) {
            lockHiddenAppPref.setOnPreferenceChangeListener(new ToggleChangeListener(this, 0));
        }
        if (fingerprintPref != null) {
            fingerprintPref.setOnPreferenceChangeListener(new ToggleChangeListener(this, 1));
        }
        isCharge = d_2.T(mContext);
        // Mark the premium-only options
        if (!isCharge) {
            if (lockHiddenAppPref != null) {
                lockHiddenAppPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.setupPremiumPreference(getActivity(), lockHiddenAppPref);
            }
            if (enableAppLockPref != null) {
                enableAppLockPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.setupPremiumPreference(getActivity(), enableAppLockPref);
            }
            if (privateFolderPref != null) {
                privateFolderPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.setupPremiumPreference(getActivity(), privateFolderPref);
            }
        }
    }

    public AppearancePreFragment() {}

    @Override
    public void onPause() {
        super.onPause();
        // Only these three checkboxes receive onPause; fingerprintPref is not forwarded.
        if (enableAppLockPref != null) {
            enableAppLockPref.onPause();
        }
        if (lockHiddenAppPref != null) {
            lockHiddenAppPref.onPause();
        }
        if (privateFolderPref != null) {
            privateFolderPref.onPause();
        }
    }

    @Override
    public void onViewCreated(final View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        ListView lv = contentView.findViewById(android.R.id.list);
        // A transparent ColorDrawable hides the divider lines between preference rows.
        lv.setDivider(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The int argument is ignored, so this builds the same fragment as the no-argument
     * constructor.
     */
    public AppearancePreFragment(int i) {}
}
