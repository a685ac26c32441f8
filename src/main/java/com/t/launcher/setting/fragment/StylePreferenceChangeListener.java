/*
 * Applies a folder style choice: it sets the folder label colour and enables or disables the
 * colour type, subtitle and folder background preferences. Action 0 treats the fragment as a
 * DesktopPreFragment and any other action as a FolderPreFragment, so the fragment type must match
 * the action or the cast throws. Both branches follow the same table of style values and always
 * accept the change.
 */
package com.t.launcher.setting.fragment;

import android.graphics.Color;
import android.preference.Preference;
import android.text.TextUtils;

import launcher.prefs.LauncherPrefs;

/**
 * Handles changes to the style preference.
 */
public final class StylePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final Preference subtitlePreference;
    public final Preference colorTypePref;

    public final int action;
    public final SettingPreFragment fragment;

    public StylePreferenceChangeListener(SettingPreFragment fragment,Preference colorTypePref,Preference subtitlePreference,int action) {
        this.action = action;
        this.fragment = fragment;
        this.colorTypePref = colorTypePref;
        this.subtitlePreference = subtitlePreference;
    }

    @Override
    public boolean onPreferenceChange(Preference style, Object newValue) {
        Preference colorTypePref = this.colorTypePref;
        Preference subtitlePreference = this.subtitlePreference;
        switch (action) {
            case 0:
                DesktopPreFragment desktopPreFragment = (DesktopPreFragment)fragment;
                // android_native_style sets a black label and enables all three related
                // preferences.
                if (TextUtils.equals((CharSequence) newValue,"android_native_style")) {
                    LauncherPrefs.setFolderIconLabelColor(Color.BLACK, desktopPreFragment.mContext);
                    colorTypePref.setEnabled(true);
                    subtitlePreference.setEnabled(true);
                    desktopPreFragment.folderBackgroundColorPreference.setEnabled(true);

                } else if (TextUtils.equals((CharSequence) newValue,"mi_style") ) {
                    // mi_style and emui_style both set a white label and disable all three related
                    // preferences.
                    LauncherPrefs.setFolderIconLabelColor(Color.WHITE, desktopPreFragment.mContext);
                    colorTypePref.setEnabled(false);
                    desktopPreFragment.folderBackgroundColorPreference.setEnabled(false);
                    subtitlePreference.setEnabled(false);

                } else if (TextUtils.equals((CharSequence) newValue,"emui_style")) {
                    LauncherPrefs.setFolderIconLabelColor(Color.WHITE, desktopPreFragment.mContext);
                    colorTypePref.setEnabled(false);
                    desktopPreFragment.folderBackgroundColorPreference.setEnabled(false);
                    subtitlePreference.setEnabled(false);

                } else {
                    // Any other value, null included since TextUtils.equals accepts it, leaves the
                    // label colour unchanged. It enables only the subtitle preference and disables
                    // the colour type and background preferences.
                    colorTypePref.setEnabled(false);
                    subtitlePreference.setEnabled(true);
                    desktopPreFragment.folderBackgroundColorPreference.setEnabled(false);
                }
                return true;
            default:
                // Applies the same table as action 0, here to FolderPreFragment and its
                // folderBackgroundColorPref.
                FolderPreFragment folderPreFragment = (FolderPreFragment)fragment;
                if (TextUtils.equals((CharSequence) newValue,"android_native_style")) {
                    LauncherPrefs.setFolderIconLabelColor(Color.BLACK, folderPreFragment.mContext);
                    colorTypePref.setEnabled(true);
                    subtitlePreference.setEnabled(true);
                    folderPreFragment.folderBackgroundColorPref.setEnabled(true);
                } else if (TextUtils.equals((CharSequence) newValue,"mi_style") ) {
                    LauncherPrefs.setFolderIconLabelColor(Color.WHITE, folderPreFragment.mContext);
                    colorTypePref.setEnabled(false);
                    folderPreFragment.folderBackgroundColorPref.setEnabled(false);
                    subtitlePreference.setEnabled(false);
                } else if (TextUtils.equals((CharSequence) newValue,"emui_style")) {
                    LauncherPrefs.setFolderIconLabelColor(Color.WHITE, folderPreFragment.mContext);
                    colorTypePref.setEnabled(false);
                    folderPreFragment.folderBackgroundColorPref.setEnabled(false);
                    subtitlePreference.setEnabled(false);
                } else {
                    colorTypePref.setEnabled(false);
                    subtitlePreference.setEnabled(true);
                    folderPreFragment.folderBackgroundColorPref.setEnabled(false);
                }
                // Returning true lets the preference store the new style whatever the value.
                return true;
        }
    }
}
