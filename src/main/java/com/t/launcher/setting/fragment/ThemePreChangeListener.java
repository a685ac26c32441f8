/*
 * Reacts to changes on several theme-related preferences. The mode fixed at construction picks the
 * branch and also decides what the untyped target is cast to: ThemePreFragment for the size preset
 * (0), ColorModePreFragment for colour mode (1), DockPreFragment for dock size (2), SettingEntry
 * for a toggle (3), MainSettingFragment for the default-home switch (4), and SidebarPreFragment
 * for any other mode. Each branch writes through LauncherPrefs, shared preferences or helper put
 * methods, and updates summaries on the fragment. The colour-mode branch returns false and sets
 * the preference's selected value and summary itself; every other branch returns true, so the
 * framework stores the new value.
 */
package com.t.launcher.setting.fragment;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.palette.graphics.Palette;

import com.t.launcher.cool.R;
import com.welrovan.LauncherConfig;
import com.welrovan.DialogViewInflater;
import com.t.launcher.setting.pref.SettingsActivity;
import app.iconshape.PrefUtils2;
import app.launcher.util.WallpaperPalette;
import launcher.prefs.LauncherPrefs;

public final class ThemePreChangeListener implements Preference.OnPreferenceChangeListener {

    /**
     * Selects the branch in onPreferenceChange. It must agree with the runtime type of target.
     */
    public final int mode;
    /**
     * Cast per mode inside onPreferenceChange. A target of the wrong type for the mode throws
     * ClassCastException.
     */
    public final Object target;

    public ThemePreChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        final Object target = this.target;
        switch (mode) {
            case 0:
                {
                    // The preset arrives as a numeric string. A non-numeric value throws
                    // NumberFormatException.
                    int value = Integer.parseInt(((String) newValue));
                    ThemePreFragment f = (ThemePreFragment) target;
                    Context mContext = f.mContext;

                    // The base grid sizes are read from keys that applyGridSettings never writes.
                    // Each preset is therefore an offset from the same base, and picking presets
                    // repeatedly does not add up.
                    int currentDrawCol = LauncherPrefs.getIntPref(mContext, "pref_drawer_grid_cloumn_sizepref_default_size");
                    int currentLandDrawCol = LauncherPrefs.getIntPref(mContext, "pref_drawer_landscape_grid_cloumn_sizepref_default_size");
                    int currentDrawRow = LauncherPrefs.getIntPref(mContext, "pref_drawer_grid_row_sizepref_default_size");
                    int currentLandDrawRow = LauncherPrefs.getIntPref(mContext, "pref_drawer_landscape_grid_row_sizepref_default_size");

                    int drawerRow = 0;
                    int drawerCol = 0;
                    boolean drawerTwoLines = false;
                    int landDrawerRow = 0;
                    int landDrawerCol = 0;
                    float textSize = 0f;
                    float iconSize = 0f;

                    // Preset table. Preset 0 adds a column in both orientations, turns on two-line
                    // labels and scales icons to 0.8 and text to 0.9. Preset 1 keeps the grid at
                    // scale 1. Preset 2 drops one landscape column at scale 1.235. Preset 3 drops
                    // a row and a column in both orientations at scale 1.4, so a 5×5 base becomes
                    // 4×4.
                    switch (value) {
                        case 0:
                            drawerRow = currentDrawRow;
                            drawerCol = currentDrawCol + 1;
                            landDrawerRow = currentLandDrawRow;
                            landDrawerCol = currentLandDrawCol + 1;
                            drawerTwoLines = true;
                            iconSize = 0.8f;
                            textSize = 0.9f;
                            break;
                        case 1:
                            drawerRow = currentDrawRow;
                            drawerCol = currentDrawCol;
                            landDrawerRow = currentLandDrawRow;
                            landDrawerCol = currentLandDrawCol;
                            drawerTwoLines = false;
                            iconSize = 1f;
                            textSize = 1f;
                            break;
                        case 2:
                            drawerRow = currentDrawRow;
                            drawerCol = currentDrawCol;
                            landDrawerRow = currentLandDrawRow;
                            landDrawerCol = currentLandDrawCol - 1;
                            drawerTwoLines = false;
                            iconSize = 1.235f;
                            textSize = 1.235f;
                            break;
                        case 3:
                            drawerRow = currentDrawRow - 1;
                            drawerCol = currentDrawCol - 1;
                            landDrawerRow = currentLandDrawRow - 1;
                            landDrawerCol = currentLandDrawCol - 1;
                            drawerTwoLines = false;
                            iconSize = 1.4f;
                            textSize = 1.4f;
                            break;
                        default:
                            // An unknown preset is accepted, but nothing is written.
                            return true;

                    }
                    applyGridSettings(mContext, iconSize, textSize, drawerTwoLines, drawerRow, drawerCol, landDrawerRow, landDrawerCol);
                    return true;
                }
            case 1:
                {
                    // A non-String value skips all colour changes, and the branch still returns
                    // false.
                    if (newValue instanceof String) {
                        String value = (String) newValue;
                        ColorModePreFragment f = (ColorModePreFragment) target;
                        // The mode is matched against localized string resources, so the
                        // comparison follows the current locale's labels. A value that matches
                        // none of them changes nothing.
                        if (TextUtils.equals(value, f.getResources().getString(R.string.color_mode_light))) {
                            // Light mode paints the weather widget, desktop labels, search bar and
                            // weather tint with wallpaper_change_dark. It leaves the drawer label
                            // colour alone.
                            LauncherPrefs.setWeatherWidgetColor(f.getResources().getColor(R.color.wallpaper_change_dark),
                                    f.getActivity());
                            LauncherPrefs.setDesktopIconLabelColor(f.getResources().getColor(R.color.wallpaper_change_dark),
                                    f.getActivity());
                            LauncherPrefs.setSearchBarColor(f.getResources().getColor(R.color.wallpaper_change_dark),
                                    f.getActivity());
                            LauncherPrefs.setWeatherWidgetTint(f.getResources().getColor(R.color.wallpaper_change_dark),
                                    f.getActivity());
                            LauncherPrefs.setColorMode(f.getActivity(), "light");
                            f.colorModePreference.setSelectedValue(value);
                            f.colorModePreference.setSummary(value);
                        } else if (TextUtils.equals(value, f.getResources().getString(R.string.color_mode_dark))) {
                            // Dark mode uses wallpaper_change_light colours, with a separate
                            // search-bar colour, and sets drawer labels to white. The weather tint
                            // is not set here.
                            LauncherPrefs.setWeatherWidgetColor(f.getResources().getColor(R.color.wallpaper_change_light),
                                    f.getActivity());
                            LauncherPrefs.setDesktopIconLabelColor(f.getResources().getColor(R.color.wallpaper_change_light),
                                    f.getActivity());
                            LauncherPrefs.setSearchBarColor(f.getResources().getColor(R.color.wallpaper_change_searchbar_light),
                                    f.getActivity());
                            LauncherPrefs.setDrawerIconLabelColor(f.getActivity(), 0xffffffff);
                            // The drawer icon background colour is written only while
                            // LauncherConfig.drawerIconBgEnabled is on.
                            if (LauncherConfig.drawerIconBgEnabled) {
                                PreferenceManager.getDefaultSharedPreferences(f.getActivity()).edit()
                                        .putInt("pref_drawer_iconbg_color", 0xff000000).commit();
                            }
                            LauncherPrefs.setColorMode(f.getActivity(), "dark");
                            f.colorModePreference.setSelectedValue(value);
                            f.colorModePreference.setSummary(value);

                        } else if (TextUtils.equals(value, f.getResources().getString(R.string.color_mode_auto))) {
                            // In auto mode the drawer label colour follows the icon background
                            // flag: black labels on a white background when it is on, white labels
                            // otherwise.
                            if (LauncherConfig.drawerIconBgEnabled) {
                                PreferenceManager.getDefaultSharedPreferences(f.getActivity()).edit()
                                        .putInt("pref_drawer_iconbg_color", 0xffffffff).commit();

                                LauncherPrefs.setDrawerIconLabelColor(f.getActivity(), 0xff000000);
                            } else {
                                LauncherPrefs.setDrawerIconLabelColor(f.getActivity(), 0xffffffff);
                            }
                            LauncherPrefs.setColorMode(f.getActivity(), "auto");

                            f.colorModePreference.setSelectedValue(value);
                            f.colorModePreference.setSummary(value);
                            // The widget, tint, search-bar and desktop-label colours come from the
                            // wallpaper palette. A light palette gets the wallpaper_change_light
                            // set. If no palette loads, those colours and the wallpaper-is-light
                            // flag keep their old values.
                            Palette p = WallpaperPalette.loadWallpaperPalette(f.getActivity());
                            if (p != null) {
                                boolean isLightPalette = WallpaperPalette.isLightPalette(p);
                                if (isLightPalette) {
                                    LauncherPrefs.setWeatherWidgetColor(
                                            f.getResources().getColor(R.color.wallpaper_change_light), f.getActivity());
                                    LauncherPrefs.setWeatherWidgetTint(
                                            f.getResources().getColor(R.color.wallpaper_change_light), f.getActivity());
                                    LauncherPrefs.setSearchBarColor(
                                            f.getResources().getColor(R.color.wallpaper_change_searchbar_light), f.getActivity());
                                    LauncherPrefs.setDesktopIconLabelColor(
                                            f.getResources().getColor(R.color.wallpaper_change_light),
                                            f.getActivity());
                                } else {
                                    LauncherPrefs.setWeatherWidgetColor(
                                            f.getResources().getColor(R.color.wallpaper_change_dark), f.getActivity());
                                    LauncherPrefs.setWeatherWidgetTint(
                                            f.getResources().getColor(R.color.wallpaper_change_dark), f.getActivity());
                                    LauncherPrefs.setSearchBarColor(
                                            f.getResources().getColor(R.color.wallpaper_change_dark), f.getActivity());
                                    LauncherPrefs.setDesktopIconLabelColor(
                                            f.getResources().getColor(R.color.wallpaper_change_dark),
                                            f.getActivity());
                                }
                                // The palette's lightness is saved together with the colours
                                // chosen from it.
                                LauncherPrefs.setWallpaperIsLight(f.getActivity(), isLightPalette);
                            }
                        } else if (TextUtils.equals(value, f.getResources().getString(R.string.color_mode_white))) {

                            // White mode uses the same dark colours as light mode for the search
                            // bar, labels and widget. It differs by setting drawer labels white
                            // and leaving the tint alone.
                            LauncherPrefs.setSearchBarColor(f.getResources().getColor(R.color.wallpaper_change_dark),
                                    f.getActivity());
                            LauncherPrefs.setDesktopIconLabelColor(f.getResources().getColor(R.color.wallpaper_change_dark),
                                    f.getActivity());
                            LauncherPrefs.setWeatherWidgetColor(f.getResources().getColor(R.color.wallpaper_change_dark),
                                    f.getActivity());
                            LauncherPrefs.setDrawerIconLabelColor(f.getActivity(), 0xffffffff);
                            LauncherPrefs.setColorMode(f.getActivity(), "white");
                            f.colorModePreference.setSelectedValue(value);
                            f.colorModePreference.setSummary(value);

                        } else if (TextUtils.equals(value, f.getResources().getString(R.string.color_mode_black))) {

                            // Black mode mirrors dark mode's desktop colours but sets drawer
                            // labels black.
                            LauncherPrefs.setSearchBarColor(f.getResources().getColor(R.color.wallpaper_change_searchbar_light),
                                    f.getActivity());
                            LauncherPrefs.setDesktopIconLabelColor(f.getResources().getColor(R.color.wallpaper_change_light),
                                    f.getActivity());
                            LauncherPrefs.setWeatherWidgetColor(f.getResources().getColor(R.color.wallpaper_change_light),
                                    f.getActivity());
                            LauncherPrefs.setDrawerIconLabelColor(f.getActivity(), 0xff000000);
                            LauncherPrefs.setColorMode(f.getActivity(), "black");
                            f.colorModePreference.setSelectedValue(value);
                            f.colorModePreference.setSummary(value);
                        }
                    }
                }
                // Returned for every colour-mode outcome. The selected value and summary were
                // already set by hand above.
                return false;
            case 2:
                {
                    // The dock size arrives as a numeric string. At 7 or more, the dock width
                    // margin is reset to "0"; below that it is left alone.
                    int value = Integer.parseInt(((String) newValue));
                    if (value >= 7) {
                        DockPreFragment f = (DockPreFragment) target;
                        Context mContext = f.mContext;
                        PrefUtils2.putString(mContext, "pref_dock_width_margin", "0");
                    }
                }
                return true;
            case 3:
                SettingEntry entry = (SettingEntry) target;
                // The new value must be a Boolean; it is copied onto the entry so the entry tracks
                // the switch.
                Boolean enabled = (Boolean) newValue;
                entry.enabled = enabled;
                return true;
            case 4:
                {
                    MainSettingFragment f = (MainSettingFragment) target;
                    // The refresh flag is set before control passes to
                    // SettingsActivity.openDefaultHomeSettings.
                    f.needsRefresh = true;
                    SettingsActivity.openDefaultHomeSettings(f.getActivity());
                }
                return true;
            default:
                {
                    // Only the exact key "not full screen" selects the not-full-screen colour;
                    // every other style gets the full-screen colour.
                    String key = newValue.toString();
                    SidebarPreFragment f = (SidebarPreFragment) target;
                    // Choosing the style that is already stored leaves the sidebar background
                    // colour untouched.
                    if (!TextUtils.equals(key, LauncherPrefs.getSidebarStyle(f.mContext))) {
                        Context context;
                        int color;
                        if (TextUtils.equals(key, "not full screen")) {
                            context = f.mContext;
                            color = f.getResources().getColor(R.color.sidebar_background_color_not_full_screen);
                        } else {
                            context = f.mContext;
                            color = f.getResources().getColor(R.color.sidebar_background_color_full_screen);
                        }
                        // The arguments are the value first and the key last.
                        DialogViewInflater.putInt(context, color, "pref_side_bar_inlauncher_background_color");
                    }
                }
                return true;
        }
    }

    /**
     * Commits icon scale, text scale, two-line labels and the four drawer grid sizes, each with
     * its own synchronous commit. It mirrors the grid into the fragment's mProfile and refreshes
     * its summaries. The target must be a ThemePreFragment.
     */
    public void applyGridSettings(final Context context, float iconScale, float textScale,
                           boolean twoLines, int drawerRow, int drawerCol, int landDrawerRow, int landDrawerCol) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat("pref_icon_scale", iconScale).commit();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat("pref_theme_all_text_size", textScale).commit();
        ThemePreFragment f = (ThemePreFragment) target;
        // The cast truncates: 1.235f times 100 is 123.5, which shows as 123%.
        f.iconScalePreference.setSummary(((int) (iconScale * 100)) + "%");
        f.textSizePreference.setSummary(((int) (textScale * 100)) + "%");

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_drawer_display_label_as_two_lines", twoLines).commit();
        // The two-line switch may be absent; when it is, only the preference value is stored.
        if (f.drawerTwoLinesPreference != null) {
            f.drawerTwoLinesPreference.setChecked(twoLines);
        }

        // The in-memory profile is updated together with the stored grid so both agree.
        f.mProfile.drawerRows = drawerRow;
        f.mProfile.drawerColumns = drawerCol;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_drawer_grid_row_size", drawerRow).commit();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_drawer_grid_cloumn_size", drawerCol).commit();

        f.mProfile.landscapeDrawerRows = landDrawerRow;
        f.mProfile.landscapeDrawerColumns = landDrawerCol;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_drawer_landscape_grid_row_size", landDrawerRow).commit();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_drawer_landscape_grid_cloumn_size", landDrawerCol).commit();

    }

}
