/*
 * Preference change listener whose kind picks one of three behaviors. Kind 0 applies a color to a
 * folder's expanded card and saves it; kind 1 mirrors a checkbox value and turns off a second
 * checkbox while the first is checked; other kinds either reject the change or pass it to a
 * delegate listener. Returning true lets the preference keep the new value.
 */
package com.welrovan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.t.launcher.setting.pref.CheckBoxPreference;
import app.launcher.LauncherHelper;
import app.service.PrefsStore;
import async.MainHandler;
import prefs.PrefsCommitTask;

import java.util.HashMap;

public final class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final Object extra;
    public final Object target;

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (this.kind) {
            case 0:
                // newValue must be an Integer, used directly as the card color.
                int intValue = ((Integer) newValue).intValue();
                FolderIcon folderIcon = (FolderIcon) this.target;
                FolderExpandLayout folderExpandLayout = folderIcon.mExpandLayout;
                // With no expand layout, nothing is shown or saved, but the change is still
                // accepted.
                if (folderExpandLayout != null) {
                    ((ImageView) folderExpandLayout.binding.thirdCheck).setVisibility(View.INVISIBLE);
                    ((ImageView) folderExpandLayout.binding.secondCheck).setVisibility(View.INVISIBLE);
                    ((ImageView) folderExpandLayout.binding.fifthCheck).setVisibility(View.INVISIBLE);
                    ((ImageView) folderExpandLayout.binding.fourthCheck).setVisibility(View.INVISIBLE);
                    ((ImageView) folderExpandLayout.binding.firstCheck).setVisibility(View.INVISIBLE);
                    ((CardView) folderExpandLayout.binding.card).setCardBackgroundColor(intValue);
                    LauncherHelper launcherHelper = (LauncherHelper) this.extra;
                    Launcher launcher = ((Workspace) launcherHelper.listener).launcher;
                    int folderId = (int) folderIcon.mFolder.folderInfo.id;
                    // The key uses the folder id cast to int; for folder id 7 the key is
                    // "folder_expand_bg_color_7".
                    PrefsStore.getInstance(launcher).putIntValue(intValue, PrefsStore.getPrefsName(launcher), "folder_expand_bg_color_" + folderId);
                    Launcher launcher2 = ((Workspace) launcherHelper.listener).launcher;
                    // This second write reads the id from mFolderInfo, not from mFolder.folderInfo
                    // as above. The commit task receives an editor for "folder_expand_pref" and
                    // the key "folder_bg_" plus that id, and it runs later on the store's handler
                    // rather than here.
                    ItemInfo2 folderInfo = folderIcon.mFolderInfo;
                    PrefsStore store = PrefsStore.getInstance(launcher2);
                    String key = "folder_bg_" + folderInfo.id;
                    SharedPreferences.Editor editor = store.getEditor("folder_expand_pref");
                    ((HashMap) store.listeners).put("folder_expand_pref", 0);
                    ((MainHandler) store.handler).post(new PrefsCommitTask(0, editor, key));
                }
                return true;
            case 1:
                Boolean bool = (Boolean) newValue;
                ((CheckBoxPreference) this.target).setChecked(bool.booleanValue());
                // While the first checkbox is checked, the second one is disabled; unchecking it
                // enables the second one again.
                if (bool.booleanValue()) {
                    ((CheckBoxPreference) this.extra).setEnabled(false);
                } else {
                    ((CheckBoxPreference) this.extra).setEnabled(true);
                }
                return true;
            default:
                preference.getKey();
                // When this check on the activity returns true, the change is rejected and the
                // delegate is never called.
                if (com.bumptech.glide.e_2.d0((Activity) ((Context) this.target))) {
                    return false;
                }
                // Otherwise the delegate decides the result; with no delegate, the change is
                // accepted.
                Preference.OnPreferenceChangeListener onPreferenceChangeListener = (Preference.OnPreferenceChangeListener) this.extra;
                if (onPreferenceChangeListener != null) {
                    return onPreferenceChangeListener.onPreferenceChange(preference, newValue);
                }
                return true;
        }
    }

    /**
     * Kind 0: the helper is kept in extra and the folder icon in target.
     */
    public PreferenceChangeHandler(LauncherHelper launcherHelper, FolderIcon folderIcon) {
        this.kind = 0;
        this.extra = launcherHelper;
        this.target = folderIcon;
    }

    /**
     * For kinds other than 0 and 1, target must be an Activity.
     */
    public PreferenceChangeHandler(int kind, Object target, Object extra) {
        // Kind 1 expects two CheckBoxPreferences. Other kinds take an optional delegate listener
        // in extra, where null means the change is accepted.
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
}
