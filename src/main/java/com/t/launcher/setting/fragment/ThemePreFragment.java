/*
 * Theme settings screen built from preference_theme. onCreate looks up each preference by key,
 * writes initial summaries from stored values, and attaches ThemePreClickListener with selectors 0
 * to 4 and ThemePreChangeListener with selector 0. The preferences sit in public fields, reachable
 * by those listeners, which receive this fragment. The needsRefresh flag makes the next onResume
 * reread the icon theme name from shared preferences.
 */
package com.t.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.CheckBoxPreference;
import com.t.launcher.setting.sub.CustomPreference;
import com.t.launcher.setting.sub.FontListPreference;
import com.t.launcher.setting.sub.IconListPreference;
import launcher.prefs.LauncherPrefs;

public class ThemePreFragment extends SettingPreFragment {
    public static final int defaultMode;
    public CustomPreference iconThemePreference;
    /**
     * When true, the next onResume clears it and refreshes the icon theme summary. Nothing in this
     * class sets it to true.
     */
    public boolean needsRefresh;
    public CheckBoxPreference drawerTwoLinesPreference;
    public Preference iconScalePreference;
    public Preference textSizePreference;
    public FontListPreference selectFontPreference;

    static {
        defaultMode = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preference_theme);
        this.iconThemePreference = (CustomPreference) findPreference("pref_icon_theme");
        if (this.iconThemePreference != null) {
            // Gives the icon theme preference a reference back to this fragment.
            this.iconThemePreference.fragmentRef = new ThemePreFragmentRef(this);
            int[] gridSize = LauncherPrefs.defaultGridSize;
            // The summary shows the stored theme app name, falling back to
            // LauncherPrefs.defaultThemePackage when none is saved.
            this.iconThemePreference.setSummary(PreferenceManager.getDefaultSharedPreferences(this.mContext).getString("pref_theme_app_name", LauncherPrefs.defaultThemePackage));
            this.iconThemePreference.setOnPreferenceClickListener(new ThemePreClickListener(this, 0));
        }
        CustomPreference customPreference = (CustomPreference) findPreference("pref_icon_packs");
        if (customPreference != null) {
            customPreference.setOnPreferenceClickListener(new ThemePreClickListener(this, 1));
        }
        // Like selectFontPreference below, this one is only looked up and stored; no listener is
        // attached to it here.
        this.drawerTwoLinesPreference = (CheckBoxPreference) findPreference("pref_drawer_display_label_as_two_lines");
        IconListPreference iconListPreference = (IconListPreference) findPreference("pref_theme_ui_size_mode");
        if (iconListPreference != null) {
            iconListPreference.setOnPreferenceChangeListener(new ThemePreChangeListener(this, 0));
        }
        this.iconScalePreference = findPreference("pref_icon_scale");
        if (this.iconScalePreference != null) {
            // The scale factor is multiplied by 100 and truncated by the int cast: a scale of
            // 1.256 becomes 125.6 and shows as 125%.
            this.iconScalePreference.setSummary(((int) (LauncherPrefs.getIconScale(this.mContext) * 100.0f)) + "%");
            this.iconScalePreference.setOnPreferenceClickListener(new ThemePreClickListener(this, 2));
        }
        this.textSizePreference = findPreference("pref_theme_all_text_size");
        if (this.textSizePreference != null) {
            int[] gridSize = LauncherPrefs.defaultGridSize;
            // The stored text-size factor defaults to 1.0, so it shows as 100% when never saved.
            // As with icon scale, fractions are cut off rather than rounded.
            this.textSizePreference.setSummary(((int) (PreferenceManager.getDefaultSharedPreferences(this.mContext).getFloat("pref_theme_all_text_size", 1.0f) * 100.0f)) + "%");
            this.textSizePreference.setOnPreferenceClickListener(new ThemePreClickListener(this, 3));
        }
        Preference findPreference = findPreference("pref_theme_scan_font");
        if (findPreference != null) {
            findPreference.setOnPreferenceClickListener(new ThemePreClickListener(this, 4));
        }
        this.selectFontPreference = (FontListPreference) findPreference("pref_theme_select_font");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one request causes one reread. The summary
        // uses the same key and default as in onCreate.
        if (this.needsRefresh) {
            this.needsRefresh = false;
            Preference preference = this.iconThemePreference;
            if (preference != null) {
                int[] gridSize = LauncherPrefs.defaultGridSize;
                preference.setSummary(PreferenceManager.getDefaultSharedPreferences(this.mContext).getString("pref_theme_app_name", LauncherPrefs.defaultThemePackage));
            }
        }
    }
}
