/*
 * Handles row taps in an IconListPreference dialog. When the preference has a prime entry and the
 * tapped row's flag is "isPrime", the tap may be refused: if e_2.d0 returns true for the
 * preference's Activity context, onClick returns before any selection and the dialog stays open.
 * Otherwise the tapped position goes into selectedIndex and the preference's onClick receives -1
 * (DialogInterface.BUTTON_POSITIVE). The dialog is then dismissed. Mode 0 passes null as the
 * dialog to onClick, while any other mode passes the real dialog.
 */
package com.t.launcher.setting.sub;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.bumptech.glide.e_2;
import com.t.launcher.setting.pref.SettingsActivity;

public final class PreferenceClickListener implements DialogInterface.OnClickListener {
    public final IconListPreference preference;
    public final int mode;

    public PreferenceClickListener(IconListPreference preference, int mode)
    {
        this.mode = mode;
        this.preference = preference;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (this.mode) {
            case 0:

                if (preference.hasPrimeEntry) {
                    if (preference.primeFlags != null) {
                        final CharSequence target = preference.primeFlags[which];
                        if (target != null && target.equals("isPrime")) {
                            final String key = preference.getKey() + ":" + preference.entryValues[which];
                            final Context context = preference.getContext();
                            // Mode 0 runs the check only when the context is an Activity; any
                            // other context lets the tap through.
                            boolean isPremiumLocked = context instanceof Activity && e_2.d0((Activity) context);
                            // Returning here leaves selectedIndex unchanged and keeps the dialog
                            // open.
                            if (isPremiumLocked) return;
                        }
                    }
                } else {
                    if (preference.primeFlags != null && "isPrime".equals(preference.primeFlags[which])) {
                        if (preference.entries != null
                                && !preference.entries[which].toString().isEmpty()) {
                            final String key = preference.getKey() + ":" + preference.entries[which].toString();
                            final Context context = preference.getContext();
                            int showMainSettingsStep = SettingsActivity.DEFAULT_CODE;
                        }
                    }
                }

                // Stores the row position; tapping the first row stores 0.
                preference.selectedIndex = which;
                // Passes -1, the value of DialogInterface.BUTTON_POSITIVE, as the clicked button
                // before the dialog is dismissed.
                preference.onClick(null, -1);
                dialog.dismiss();
                break;
            default:
                if (preference.hasPrimeEntry) {
                    if (preference.primeFlags != null) {
                        final CharSequence target = preference.primeFlags[which];
                        if (target != null && target.equals("isPrime")) {
                            final String key = preference.getKey() + ":" + preference.entryValues[which];
                            // This mode needs an Activity context, since the cast is unchecked and
                            // any other context type throws ClassCastException.
                            boolean isPremiumLocked = e_2.d0((Activity) preference.getContext());
                            if (isPremiumLocked) return;
                        }
                    }
                } else {
                    if (preference.primeFlags != null && "isPrime".equals(preference.primeFlags[which])) {
                        if (preference.entries != null
                                && !preference.entries[which].toString().isEmpty()) {
                            final String key = preference.getKey() + ":" + preference.entries[which].toString();
                            final Context context = preference.getContext();
                            int showMainSettingsStep = SettingsActivity.DEFAULT_CODE;
                        }
                    }
                }

                preference.selectedIndex = which;
                preference.onClick(dialog, -1);
                dialog.dismiss();
                break;
        }

    }
}
