package com.t.launcher.setting.fragment;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.midelor.colorpicker.DialogActionListener;
import com.t.launcher.cool.R;

/**
 * The Gmail unread badge setting. Turning it on needs Gmail's content permission: when it is not
 * granted yet a dialog explains why, and its OK button asks for it (DialogActionListener typ 4).
 */
public class GmailUnreadPreFragment extends SettingPreFragment implements Preference.OnPreferenceChangeListener {
    public static final String[] GMAIL_PERMISSIONS = {"com.google.android.gm.permission.READ_CONTENT_PROVIDER"};

    /**
     * The permission dialog's buttons: OK asks for the permissions, any button closes it.
     */
    public static void runPermissionDialogAction(GmailUnreadPreFragment fragment, String[] permissions,
            DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && permissions != null) {
            fragment.requestPermissions(permissions, 1);
        }
        dialog.dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preference_gmail);
        Preference preference = findPreference("pref_more_unread_gmail_count");
        if (preference != null) {
            preference.setOnPreferenceChangeListener(this);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (Boolean.TRUE.equals(newValue) && mContext.checkSelfPermission(GMAIL_PERMISSIONS[0])
                != PackageManager.PERMISSION_GRANTED) {
            new MaterialAlertDialogBuilder(getActivity())
                    .setTitle(R.string.pref_gmail_unread_title)
                    .setMessage(R.string.pref_gmail_permission_message)
                    .setPositiveButton(R.string.ok, new DialogActionListener(4, this, GMAIL_PERMISSIONS))
                    .setNegativeButton(R.string.cancel, new DialogActionListener(4, this, null))
                    .show();
        }
        return true;
    }
}
