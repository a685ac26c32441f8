/*
 * Builds the app drawer settings screen from preference_drawer. Rows are wired to
 * DrawerPreferenceClickListener and DrawerPreferenceChangeListener, which get this fragment and an
 * integer code, or to library listeners that get only a code. Summaries come from shared
 * preferences, LauncherPrefs and the inherited profile. Some rows are enabled or disabled by
 * related settings: blur wallpaper against the icon background rows, hide menu against the search
 * position row, and slide orientation against the transition effect.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.android.colorpicker.ColorPickerPreference;
import com.solririo.preferencelib.fragments.PreferenceChangeListener;
import com.welrovan.PreferenceChangeHandler;
import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.CheckBoxPreference;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.launcher.setting.sub.IconListPreference;
import launcher.prefs.LauncherPrefs;

public class DrawerPreFragment extends SettingPreFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Public rows stay null if their key is missing from preference_drawer.
     */
    public Preference            iconBackgroundTransparentPreference = null;
    public Preference            drawerTextSizePreference            = null;
    public Preference            drawerIconScalePreference           = null;
    public Preference            gridSizePreference                  = null;
    public Preference            landscapeGridSizePreference         = null;
    public Preference            hideAppsPreference                  = null;
    public IconListPreference    transitionEffectPreference          = null;
    public CheckBoxPreference    quickAZBarPreference                = null;

    public Preference            foldersPreference                   = null;
    public Preference            groupPreference                    = null;

    public ColorPickerPreference iconBackgroundColorPreference       = null;
    public CheckBoxPreference blurWallpaperPreference = null;

    public ColorPickerPreference iconLabelColorPreference       = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        addPreferencesFromResource(R.xml.preference_drawer);

        gridSizePreference = findPreference("pref_drawer_grid_size");
        if (gridSizePreference != null) {
            // Click codes in this method run from 0 to 7 without repeats, and the codes for
            // DrawerPreferenceChangeListener run from 0 to 2.
            gridSizePreference.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 0));
        }

        landscapeGridSizePreference = findPreference("pref_drawer_landscape_grid_size");
        if (landscapeGridSizePreference != null) {
            landscapeGridSizePreference.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 1));
        }

        transitionEffectPreference = (IconListPreference) findPreference("pref_drawer_transition_effect");

        quickAZBarPreference = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
        if (quickAZBarPreference != null) {
            // These three rows use the library PreferenceChangeListener with codes 2, 3 and 4 and
            // no fragment reference.
            quickAZBarPreference.setOnPreferenceChangeListener(new PreferenceChangeListener(2));
        }

        Preference appSuggestionPreference = findPreference("pref_drawer_enable_app_suggestions");
        if (appSuggestionPreference != null) {
            appSuggestionPreference.setOnPreferenceChangeListener(new PreferenceChangeListener(3));
        }

        Preference sortNewPreference = findPreference("pref_apps_sort_new_second");
        if (sortNewPreference != null) {
            sortNewPreference.setOnPreferenceChangeListener(new PreferenceChangeListener(4));
        }

        foldersPreference = findPreference("pref_drawer_folders");
        if (foldersPreference != null) {
            foldersPreference.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 5));
        }

        hideAppsPreference = findPreference("pref_hide_apps");
        if (hideAppsPreference != null) {
            hideAppsPreference.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 6));
        }

        iconBackgroundTransparentPreference = findPreference("pref_iconbg_transparent");
        if (iconBackgroundTransparentPreference != null) {
            int value = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("pref_iconbg_transparent", 127);
            // The stored alpha, 127 by default, becomes a transparency percent by (255 - value) *
            // 100 / 255 with integer division. So 127 gives 12800 / 255 = 50, 0 gives 100 and 255
            // gives 0.
            value = ((255 - value) * 100) / 255;
            iconBackgroundTransparentPreference.setSummary(value + "%");
            iconBackgroundTransparentPreference.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 7));
        }

        // The same local variable is reused for the transition animation list below, which gets
        // change code 0.
        IconListPreference preference = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (preference != null) {
            String orientation = LauncherPrefs.getDrawerSlideOrientation(mContext);
            // The summary is the label derived from the stored slide orientation.
            String orientationLabel = com.bumptech.glide.d_2.drawerOrientationLabel(mContext, orientation);
            preference.setSummary(orientationLabel);

            preference.setOnPreferenceChangeListener(new DrawerPreferenceChangeListener(this, 2));
        }

        preference = (IconListPreference) findPreference("pref_drawer_transition_animation");
        if (preference != null) {
            preference.setOnPreferenceChangeListener(new DrawerPreferenceChangeListener(this, 0));
        }


        iconLabelColorPreference = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");

        drawerIconScalePreference = findPreference("pref_drawer_icon_scale");
        if (drawerIconScalePreference != null) {
            // Drawer icon scale and text size show as truncated percentages, and text size falls
            // back to 1.0, which shows 100%.
            int value = (int) (100 * LauncherPrefs.getDrawerIconScale(mContext));
            drawerIconScalePreference.setSummary(value + "%");
            drawerIconScalePreference.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 2));
        }

        drawerTextSizePreference = findPreference("pref_drawer_text_size");
        if (drawerTextSizePreference != null) {
            int value = (int) (100 * PreferenceManager.getDefaultSharedPreferences(mContext)
                    .getFloat("pref_drawer_text_size", 1.0F));
            drawerTextSizePreference.setSummary(value + "%");
            drawerTextSizePreference.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 3));
        }

        groupPreference = findPreference("pref_drawer_group");
        if (groupPreference != null) {
            groupPreference.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 4));
        }

        iconBackgroundColorPreference = (ColorPickerPreference) findPreference("pref_drawer_iconbg_color");

        blurWallpaperPreference = (CheckBoxPreference) findPreference("pref_drawer_blur_wallpaper");
        if(blurWallpaperPreference != null){

            // With blur on, the icon background color and transparency rows are disabled, and with
            // blur off they are enabled. Each row is null-checked on its own.
            if (blurWallpaperPreference.isChecked()) {
                if(iconBackgroundColorPreference != null){
                    iconBackgroundColorPreference.setEnabled(false);
                }
                if(iconBackgroundTransparentPreference != null){
                    iconBackgroundTransparentPreference.setEnabled(false);
                }

            } else {
                if( iconBackgroundColorPreference != null){
                    iconBackgroundColorPreference.setEnabled(true);
                }

                if (iconBackgroundTransparentPreference != null)
                    iconBackgroundTransparentPreference.setEnabled(true);
            }

            WallpaperManager wm = WallpaperManager.getInstance(mContext);
            WallpaperInfo info = wm.getWallpaperInfo();
            // A non-null WallpaperInfo means a live wallpaper is set. Blur is then disabled and
            // its summary switched to a tip, though its change listener is still attached.
            if (info != null) {
                blurWallpaperPreference.setEnabled(false);
                blurWallpaperPreference.setSummary(R.string.blur_wallpaper_bg_tip);
            }

            blurWallpaperPreference.setOnPreferenceChangeListener(new DrawerPreferenceChangeListener(this,1));
        }

        CheckBoxPreference hideMenu = (CheckBoxPreference) findPreference("pref_drawer_hide_menu");
        CheckBoxPreference searchOnTop = (CheckBoxPreference) findPreference("pref_drawer_menu_search_on_bottom");
        // The search position row is enabled only while hide menu is off, read with false as the
        // default. The handler gets both rows.
        if (hideMenu != null && searchOnTop != null) {
            Activity activity = getActivity();
            boolean value = PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean("pref_drawer_hide_menu", false);
            searchOnTop.setEnabled(!value);
            hideMenu.setOnPreferenceChangeListener(new PreferenceChangeHandler(1, hideMenu, searchOnTop));
        }

        // Without the charge flag, the folders, group, icon scale and hide apps rows get the pro
        // layout and the premium setup. With it, the transition effect is enabled only when the
        // drawer does not slide horizontally.
        if (!isCharge) {
            foldersPreference.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupPremiumPreference(getActivity(), foldersPreference);

            if (groupPreference != null) {
                groupPreference.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.setupPremiumPreference(getActivity(), groupPreference);
            }
            if (drawerIconScalePreference != null) {
                drawerIconScalePreference.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.setupPremiumPreference(getActivity(), drawerIconScalePreference);
            }

            if (hideAppsPreference != null) {
                hideAppsPreference.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.setupPremiumPreference(getActivity(), hideAppsPreference);
            }

        } else {
            transitionEffectPreference.setEnabled(!LauncherPrefs.isDrawerSlideHorizontal(getActivity()));
        }

        // The quick A-Z bar row is enabled unconditionally here. This line and the summary lines
        // below expect the rows found at the top of onCreate.
        quickAZBarPreference.setEnabled(true);

        // Portrait and landscape grid summaries read column and row counts from the profile, so 4
        // columns and 6 rows give "4 x 6".
        gridSizePreference.setSummary(mProfile.numDrawerColumns + " x " + mProfile.numDrawerRows);

        landscapeGridSizePreference.setSummary(mProfile.numDrawerLandscapeColumns + " x " + mProfile.numDrawerLandscapeRows);

        // The folders summary is set to a fixed string last, after any premium layout change
        // above.
        foldersPreference.setSummary(R.string.pref_drawer_folder_summary);
    }
}
