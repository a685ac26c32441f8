package com.welrovan;

import android.preference.Preference;

/**
 * The colour picked for a folder from its quick menu: saved for the folder and shown at once on
 * the open folder's panel and on the icon.
 */
public final class FolderColorListener implements Preference.OnPreferenceChangeListener {
    public final Object helper;
    public final FolderIcon icon;

    public FolderColorListener(Object helper, FolderIcon icon) {
        this.helper = helper;
        this.icon = icon;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (icon == null) {
            return false;
        }
        int color = (Integer) newValue;
        Folder.saveFolderIconColor(color, icon.mFolderInfo.id, icon.getContext());
        if (icon.mFolder != null) {
            icon.mFolder.updateFillColor(color);
        }
        icon.invalidate();
        return true;
    }
}
