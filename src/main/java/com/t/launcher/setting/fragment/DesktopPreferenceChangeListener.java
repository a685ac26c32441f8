/*
 * Reacts to two desktop preference changes, and the action given at construction picks the branch.
 * Action 0 parses the new list value as an integer. Choice 5 starts an image pick from
 * SettingsActivity and rejects the change, while any other choice clears the fragment's
 * wallpaperChanged flag and is accepted. Every other action enables or disables the folder preview
 * background preference according to the new value.
 */
package com.t.launcher.setting.fragment;

import android.preference.Preference;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.t.launcher.setting.pref.SettingsActivity;
import launcher.prefs.LauncherPrefs;

public final class DesktopPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final DesktopPreFragment fragment;
    public final int action;

    public DesktopPreferenceChangeListener(DesktopPreFragment fragment,int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        DesktopPreFragment fragment = this.fragment;
        switch (action) {
            case 0:
                boolean ret = false;
                // A value that is not a decimal integer makes parseInt throw NumberFormatException
                // out of the listener.
                int pref = Integer.parseInt((String) newValue);
                if (pref == 5) {
                    if (!fragment.wallpaperChanged && fragment.getActivity() != null) {
                        LauncherPrefs.setFolderPreviewBackground(fragment.mContext, "1");
                        LauncherPrefs.setFolderPreviewBackground(fragment.mContext, "5");
                        if (fragment.getActivity() instanceof SettingsActivity){
                            ((SettingsActivity)fragment.getActivity()).photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                    .build());
                        }

                    }
                } else {
                    fragment.wallpaperChanged = false;
                    ret = true;
                }
                // ret stays false for choice 5, so the list keeps its old value whether or not the
                // picker opened. When wallpaperChanged is already set, nothing happens at all.
                return ret;
            default:
                // "clip" disables folderPreviewBackgroundPreference and every other value enables
                // it; the change is always accepted.
                if (newValue.equals("clip")) {
                    fragment.folderPreviewBackgroundPreference.setEnabled(false);
                } else {
                    fragment.folderPreviewBackgroundPreference.setEnabled(true);
                }
                break;

        }
        return true;
    }
}
