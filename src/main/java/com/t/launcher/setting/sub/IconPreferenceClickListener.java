/*
 * Handles row taps in an IconListPreference2 dialog. It stores the tapped position in
 * selectedIndex, calls the preference's onClick with -1 (DialogInterface.BUTTON_POSITIVE), then
 * dismisses the dialog, whose dismiss handling leads to onDialogClosed saving the matching entry
 * value. Mode 0, used by showDialog, passes null as the dialog to onClick; any other mode, used by
 * onPrepareDialogBuilder, passes the real dialog.
 */
package com.t.launcher.setting.sub;

import android.content.Context;
import android.content.DialogInterface;

import com.t.launcher.setting.pref.SettingsActivity;

public final class IconPreferenceClickListener
        implements DialogInterface.OnClickListener {
    public final int mode;
    public final IconListPreference2 preference;

    public IconPreferenceClickListener(IconListPreference2 preference, int mode)
    {
        this.mode = mode;
        this.preference = preference;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (this.mode) {
            case 0:

                boolean isPremiumLocked = preference.hasPrimeEntry;
                final CharSequence[] primeFlags = preference.primeFlags;
                if (primeFlags != null && "isPrime".equals(primeFlags[which])) {
                    if (preference.entries != null
                            && !preference.entries[which].toString().isEmpty()) {
                        final String key = preference.getKey() + ":" + preference.entries[which].toString();
                        final Context context = preference.getContext();
                        int showMainSettingsStep = SettingsActivity.DEFAULT_CODE;
                    }
                }

                // which is the tapped row's position, so it indexes entries and entryValues
                // directly; tapping the third row stores 2.
                preference.selectedIndex = which;
                // DialogPreference.onClick records the clicked button, and -1 is BUTTON_POSITIVE,
                // so the coming dismissal counts as a positive result.
                preference.onClick(null, -1);
                // Dismissal must come after onClick, because closing reads the button recorded
                // there.
                dialog.dismiss();
                break;
            default:

                isPremiumLocked = preference.hasPrimeEntry;
                final CharSequence[] primeFlags1 = preference.primeFlags;
                if (primeFlags1 != null && "isPrime".equals(primeFlags1[which])) {
                    if (preference.entries != null
                            && !preference.entries[which].toString().isEmpty()) {
                        final String key = preference.getKey() + ":" + preference.entries[which].toString();
                        final Context context = preference.getContext();
                        int showMainSettingsStep = SettingsActivity.DEFAULT_CODE;
                    }
                }

                preference.selectedIndex = which;
                // Same steps as mode 0, except the real dialog is handed to onClick.
                preference.onClick(dialog, -1);
                dialog.dismiss();
                break;
        }

    }
}
