/*
 * Reacts to toggles on the security settings screen of AppearancePreFragment, with the mode set at
 * construction. Mode 0 is attached to the hidden-app lock, and mode 1 (any nonzero value) to
 * fingerprint unlock. Mode 0 unchecks the fingerprint option whenever the lock is turned off. The
 * other mode refuses to turn fingerprint unlock on when the device reports fingerprint hardware
 * but no enrolled fingerprint, and shows a prompt instead. Returning true lets the new value be
 * stored; returning false keeps the old one.
 */
package com.t.launcher.setting.fragment;

import android.app.Fragment;
import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;
import com.t.launcher.locker.FingerprintHelper;
import app.jalraro.util.EffectUtils;
import app.theme.ActionClickListener;

public final class ToggleChangeListener implements Preference.OnPreferenceChangeListener {
    public final int mode;
    public final AppearancePreFragment fragment;

    public ToggleChangeListener(AppearancePreFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (this.mode) {
            case 0: {
                // Only turning the lock off has an effect here. setChecked(false) on the
                // fingerprint box also persists false for that preference.
                if (!((Boolean) newValue).booleanValue()) {
                    TwoStatePreference fingerprintPref = this.fragment.fingerprintPref;
                    if (fingerprintPref != null) {
                        fingerprintPref.setChecked(false);
                    }
                }
                return true;
            }
            default: {
                Fragment fragment = this.fragment;
                FingerprintHelper fingerprintHelper = new FingerprintHelper(fragment.getContext());
                // The enrolment check runs only when switching on with hardware present; switching
                // off, or having no hardware, is accepted at once.
                if (((Boolean) newValue).booleanValue() && fingerprintHelper.hardwareDetected) {
                    boolean hasEnrolledFingerprints;

                    try {
                        hasEnrolledFingerprints = fingerprintHelper.fingerprintManager.hasEnrolledFingerprints();
                    } catch (Throwable t) {
                        hasEnrolledFingerprints = false;
                    }

                    if (!hasEnrolledFingerprints) {
                        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                                fragment.getContext(),
                                EffectUtils.getMaterialDialogTheme(fragment.getContext()));
                        // The OK button hands control to ActionClickListener with the fragment and
                        // code 6. Returning false leaves the checkbox unchecked whichever button
                        // is pressed.
                        builder.setMessage(R.string.fingerprint_recognition_not_enrolled)
                                .setPositiveButton(R.string.ok,
                                        new ActionClickListener(fragment, 6))
                                .setNegativeButton(R.string.diy_cancel, null)
                                .show();
                        return false;
                    }
                }
                return true;
            }
        }
    }
}
