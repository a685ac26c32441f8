/*
 * Reads and writes the launcher's user settings, mostly in the default SharedPreferences. Some
 * settings go to a separate multi-process preferences file or through the PrefsStore, PrefUtils2
 * and DialogViewInflater helpers under the same keys the getters here read. Many getters turn a
 * stored string into an int code, a shape constant or a count, and fall back to a resource or a
 * fixed default when nothing is stored. Some setters also send a package-restricted broadcast,
 * tick a checkbox or set a static flag in Launcher, so other parts of the app see the change.
 * Static fields hold a cached theme package name and a last-action timestamp that persist between
 * calls. All writes here use commit, which writes synchronously.
 */
package launcher.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.iconshape.AdaptiveIconShape;
import app.iconshape.PrefUtils2;
import app.media.picker.PhotoPickerHelper;
import app.service.PrefsStore;

import com.midelor.compat.ComponentKey;
import com.welrovan.DialogViewInflater;
import com.welrovan.Launcher;
import com.welrovan.LauncherApplication;
import com.welrovan.LauncherConfig;
import com.t.launcher.cool.R;
import com.t.launcher.setting.fragment.NotificationPreFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds only static helpers and static state, so callers use the class directly and the public
 * constructor adds nothing.
 */
public abstract class LauncherPrefs {

    /**
     * Fallback theme package for getThemePackageNameOrDefault; set in the static block and
     * replaced there on every call when LauncherConfig.isIosStyle is set.
     */
    public static String defaultThemePackage;
    /**
     * Final only fixes the array reference; the two elements set in the static block can still be
     * changed by any caller.
     */
    public static final int[] defaultGridSize;
    /**
     * Millisecond timestamp checked by isWithinTimeWindow; -1 means no action is recorded, and
     * that method resets it to -1 once it expires.
     */
    public static long lastActionTime;
    /**
     * In-memory cache of the theme package; an empty value means it has not been loaded yet, so
     * getThemePackageNameOrDefault will read it from preferences.
     */
    public static String themePackageName;
    public static String themeDirectory;

    public LauncherPrefs() {
    }

    /**
     * Moves an old int-typed sort value to the string key on first read. For example, if int 2 is
     * stored, it writes "2" under the string key, removes the int key and returns 2; the next call
     * finds -1 and parses "2". With neither key set it returns 0. A non-numeric string makes
     * Integer.parseInt throw.
     */
    public static int getAppsSortOrder(Context context) {
        SharedPreferences defaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        int sortOrder = defaultSharedPrefs.getInt("pref_apps_sort_new", -1);
        if (sortOrder == -1) {
            sortOrder = Integer.parseInt(defaultSharedPrefs.getString("pref_apps_sort_new_second", "0"));
        } else {
            // Removing the int key is what sends later calls down the string branch; without it,
            // every call would rewrite the string key from the stale int.
            defaultSharedPrefs
                    .edit().remove("pref_apps_sort_new").commit();
            defaultSharedPrefs
                    .edit().putString("pref_apps_sort_new_second", sortOrder + "").commit();
        }
        return sortOrder;
    }

    /**
     * Stored as a string because getAppsSortOrder parses that key with Integer.parseInt.
     */
    public static void setSecondaryAppsSort(int sort, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putString("pref_apps_sort_new_second", sort + "").commit();
    }

    public static int getDrawerIconLabelColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_drawer_icon_label_color", Color.WHITE);
    }

    /**
     * The Activity is used only as a Context to reach the default preferences.
     */
    public static void setDrawerIconLabelColor(Activity activity, int color) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("pref_drawer_icon_label_color", color).commit();
    }

    public static int getDrawerIconBgColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_drawer_iconbg_color", Color.BLACK);
    }

    /**
     * With nothing stored, the default comes from a boolean resource, so it can differ between
     * build resources.
     */
    public static boolean isDrawerBlurWallpaper(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_drawer_blur_wallpaper", context.getResources().getBoolean(R.bool.pref_drawer_blur_default)
        );
    }

    public static int getDockBackgroundColor(Context context) {
        // The default colour is resolved from resources on every call, even when a stored value
        // exists.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_dock_background_color", ContextCompat.getColor(context, R.color.hotseat_bg));
    }

    public static boolean isDockBackgroundEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_background_enable", context.getResources().getBoolean(R.bool.dock_bg_enable));
    }

    public static String getColorMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_color_mode", "auto");
    }

    public static void setColorMode(Activity activity, String value) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_color_mode", value).commit();
    }

    /**
     * The fallback is itself read from another int preference whose key joins both strings, giving
     * "pref_drawer_grid_row_sizepref_default_size"; getIntPref returns 0 for that, so the row
     * count is 0 when neither key is set.
     */
    public static int getDrawerGridRowSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_drawer_grid_row_size", getIntPref(
                context, "pref_drawer_grid_row_size" + "pref_default_size"));
    }

    public static int getDrawerGridColumnSize(Context context) {
        // The key is spelled "cloumn" and must match the writers exactly; the fallback key is
        // built the same way as in getDrawerGridRowSize.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_grid_cloumn_size", getIntPref(
                context, "pref_drawer_grid_cloumn_size" + "pref_default_size"));
    }

    /**
     * Any key that is missing gives 0, which the grid-size getters pass on as their default.
     */
    public static int getIntPref(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static float getDrawerIconScale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_drawer_icon_scale", 1f);
    }

    /**
     * The default label colour depends on the folder style: white when isMiFolderStyle is true,
     * black otherwise.
     */
    public static int getFolderIconLabelColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_folder_icon_label_color", isMiFolderStyle(context) ? Color.WHITE : Color.BLACK);
    }

    public static void setThemeAppName(Activity activity, String pref_theme_app_name) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("pref_theme_app_name", pref_theme_app_name).commit();
    }

    /**
     * Writes only the listed keys. The two count keys also tick a checkbox through static fields
     * of NotificationPreFragment, which must already be set because they are dereferenced here.
     * Every gesture key in the list is written as given, and any other key is ignored. A null key
     * throws at the first equals call.
     */
    public static void setNotificationPref(Context context, String value, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (key.equals("pref_more_missed_call_count_string")) {
            prefs.edit().putString("pref_more_missed_call_count_string", value).commit();
            // Ticks the matching setting once a value is stored, so the settings screen shows it
            // as enabled.
            NotificationPreFragment.missedCallPreference.setChecked(true);
        } else if (key.equals("pref_more_unread_sms_count_string")) {
            prefs.edit().putString("pref_more_unread_sms_count_string", value).commit();
            NotificationPreFragment.smsPreference.setChecked(true);
        } else if (key.equals("pref_guesture_swipe_down_string") ||
                key.equals("pref_guesture_swipe_up_string") ||
                key.equals("pref_guesture_pinch_in_string") ||
                key.equals("pref_guesture_pinch_out_string") ||
                key.equals("pref_guesture_desktop_double_tap_string") ||
                key.equals("pref_guesture_long_press_menu_button_string") ||
                key.equals("pref_guesture_two_fingers_up_string") ||
                key.equals("pref_guesture_two_fingers_down_string") ||
                key.equals("pref_guesture_two_fingers_rotate_ccw_string") ||
                key.equals("pref_guesture_two_fingers_rotate_cw_string")) {
            prefs.edit().putString(key, value).commit();
        }
    }

    /**
     * Each known key has its own fallback. The missed-call and SMS keys fall back to the dock
     * defaults kept in separate preferences, the third count key uses a fixed component string,
     * and each gesture key returns null when unset. An unknown key returns null.
     */
    public static String getNotificationPref(Context context, String key) {
        if (key.equals("pref_more_missed_call_count_string")) {
            String missedCallString = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("pref_more_missed_call_count_string", getDefaultMissedCallCountString(context));
            return missedCallString;
        } else if (key.equals("pref_more_unread_sms_count_string")) {
            String unReadSmsString = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("pref_more_unread_sms_count_string", getDefaultUnreadSmsCountString(context));
            return unReadSmsString;
        } else if (key.equals("pref_more_unread_gmail_count_string")) {
            String unReadGmailString = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("pref_more_unread_gmail_count_string", "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;");
            return unReadGmailString;
        } else if (key.equals("pref_guesture_swipe_down_string")) {
            String guestureSwipeDownString = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("pref_guesture_swipe_down_string", null);
            return guestureSwipeDownString;
        } else if (key.equals("pref_guesture_swipe_up_string")) {
            String guestureSwipeUpString = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("pref_guesture_swipe_up_string", null);
            return guestureSwipeUpString;
        } else if (key.equals("pref_guesture_pinch_in_string")) {
            String guesturePinchInString = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("pref_guesture_pinch_in_string", null);
            return guesturePinchInString;
        } else if (key.equals("pref_guesture_pinch_out_string")) {
            String guesturePinchOutString = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("pref_guesture_pinch_out_string", null);
            return guesturePinchOutString;
        } else if (key.equals("pref_guesture_desktop_double_tap_string")) {
            String guestureDesktopDoubleTapString = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("pref_guesture_desktop_double_tap_string", null);
            return guestureDesktopDoubleTapString;
        } else if (key.equals("pref_guesture_long_press_menu_button_string")) {
            String guestureLongPressMenuButtonString = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("pref_guesture_long_press_menu_button_string", null);
            return guestureLongPressMenuButtonString;
        } else if (key.equals("pref_guesture_two_fingers_up_string")) {
            String guestureTwoFingersUpString = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("pref_guesture_two_fingers_up_string", null);
            return guestureTwoFingersUpString;
        } else if (key.equals("pref_guesture_two_fingers_down_string")) {
            String guestureTwoFingersDownString = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("pref_guesture_two_fingers_down_string", null);
            return guestureTwoFingersDownString;
        } else if (key.equals("pref_guesture_two_fingers_rotate_ccw_string")) {
            String guestureTwoFingersRotateCCWString = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("pref_guesture_two_fingers_rotate_ccw_string", null);
            return guestureTwoFingersRotateCCWString;
        } else if (key.equals("pref_guesture_two_fingers_rotate_cw_string")) {
            String guestureTwoFingersRotateCWString = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("pref_guesture_two_fingers_rotate_cw_string", null);
            return guestureTwoFingersRotateCWString;
        }
        return null;
    }

    /**
     * Uses a named file opened with MODE_MULTI_PROCESS so that another process reading it sees the
     * new value. The commit completes before the broadcast is sent, so a receiver that reads the
     * file gets the updated string.
     */
    public static void setDrawerGroupsEnable(Context context, String enable) {
        context.getSharedPreferences("drawer_groups_shared_preferences", Context.MODE_MULTI_PROCESS)
                .edit().putString("pref_drawer_groups_enable", enable).commit();
        // setPackage limits delivery to receivers in the given package.
        context.sendBroadcast(new Intent("com.t.launcher.ACTION_GROUPS_CHANGE").setPackage("com.t.launcher.cool"));
    }

    /**
     * For the three listed package names the fixed group string is returned and the stored value
     * is ignored. The string has four groups of four semicolon-terminated fields, for example
     * "GROUP1;Group1;0;1;".
     */
    public static String getDrawerGroups(Context context) {
        String packageName = context.getPackageName();
        if ("com.welrovan.notelauncher".equals(packageName)
                || "com.welrovan.o.plus".equals(packageName)
                || "com.welrovan.s.plus".equals(packageName)) {
            return "GROUP1;Group1;0;1;GROUP2;Group2;0;1;GROUP3;Group3;0;1;GROUP4;Group4;0;1;";
        }
        return context.getSharedPreferences(
                "drawer_groups_shared_preferences", Context.MODE_MULTI_PROCESS)
                .getString("pref_drawer_groups_enable", "GROUP1;Group1;0;1;GROUP2;Group2;0;1;GROUP3;Group3;0;1;GROUP4;Group4;0;1;");
    }


    public static void setSearchBarColor(int color, Context context) {
        // Writes through DialogViewInflater under the same key getSearchBarColor reads from the
        // default preferences.
        DialogViewInflater.putIntPref(context, color, "pref_search_bar_color");
    }

    public static int getSearchBarColor(Context context) {
        // The default colour comes from LauncherApplication.instance rather than the passed
        // context, so that instance must exist before this is called.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                "pref_search_bar_color", LauncherApplication.instance.getResources().getColor(R.color.search_bar_default_color));
    }

    static {
        // An empty name marks the theme cache as unloaded for getThemePackageNameOrDefault.
        themePackageName = "";
        // Starts with no recorded action, so isWithinTimeWindow returns false until lastActionTime
        // is set.
        lastActionTime = -1L;
        defaultThemePackage = "com.t.launcher.androidN_1";
        // Computed once when the class loads, from the external storage root plus a hidden folder
        // name with a trailing slash.
        themeDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ThemePlay/";
        defaultGridSize = new int[]{4, 4};
    }

    public static int getSearchBarBackground(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default is read from an integer resource and is returned only when the key is
        // absent.
        int color = context.getResources().getInteger(R.integer.search_bar_default_bg);
        return prefs.getInt("pref_search_bar_background", color);
    }

    /**
     * The cache is updated first, so getThemePackageNameOrDefault returns the new name at once
     * instead of its earlier cached value. The name is then stored under the key that method
     * reads.
     */
    public static void setThemePackageName(Context context, String name) {
        themePackageName = name;
        PrefUtils2.putStringPref(context, "pref_theme_package_name", name);
    }

    public static void setWallpaperIsLight(Context context, boolean isLight) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Any exception raised while writing is printed and swallowed, so a failed write leaves
        // the old value and does not reach the caller.
        try {
            prefs.edit().putBoolean("pref_wallpaper_is_light", isLight).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // True while the last recorded action is at most five minutes old.
    public static boolean isWithinTimeWindow() {
        // The -1 sentinel means no action was recorded, so there is nothing to compare against.
        if (lastActionTime == -1L) {
            return false;
        }
        long now = System.currentTimeMillis();
        // 300000 ms is five minutes. For example, with lastActionTime 1,000,000 and now 1,200,000
        // the gap is 200,000 and the result is true; at 1,400,001 the gap is 400,001, so the
        // timestamp is reset and later calls return false straight away.
        if (now - lastActionTime > 300000L) {
            lastActionTime = -1L;
            return false;
        }
        return true;
    }

    /**
     * Compares the stored folder style, defaulting to a string resource, with one fixed style
     * string. This method and the next two check the same key against different strings, so at
     * most one of them is true.
     */
    public static boolean isMiFolderStyle(Context context) {
        return TextUtils.equals(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_folder_style", context.getResources().getString(R.string.folder_default_style)),
                "mi_style");
    }

    public static boolean isNote9FolderStyle(Context context) {
        return TextUtils.equals(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_folder_style", context.getResources().getString(R.string.folder_default_style)),
                "note9_style");
    }

    public static boolean isEmuiFolderStyle(Context context) {
        return TextUtils.equals(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_folder_style", context.getResources().getString(R.string.folder_default_style)),
                "emui_style");
    }

    /**
     * A scale factor where 1.0 is the default size when nothing is stored.
     */
    public static float getFolderIconScale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(
                "pref_folder_icon_scale", 1.0F);
    }

    public static void setWeatherWidgetTint(int tintColor, Context context) {
        // Writes the same key as setWeatherWidgetColor, so the two setters have the same effect.
        DialogViewInflater.putIntPref(context, tintColor, "pref_weather_widget_color");
    }

    public static void setWeatherWidgetColor(int tintColor, Context context) {
        DialogViewInflater.putIntPref(context, tintColor, "pref_weather_widget_color");
    }

    public static void setFolderIconLabelColor(int iconLabelColor, Context context) {
        DialogViewInflater.putIntPref(context, iconLabelColor, "pref_folder_icon_label_color");
    }

    public static void setFolderMakeCover(Context context, String makeCover) {
        // The static flag is true only for a non-null, non-empty value; it is set before the value
        // is persisted, so code reading Launcher.hasFolderCover sees the change at once.
        Launcher.hasFolderCover = !(makeCover == null || makeCover.isEmpty());
        PrefUtils2.putStringPref(context, "pref_folder_make_cover_key", makeCover);
    }

    /**
     * Each of the three dock ids has its own key, stored as a string for the parsing getters. Any
     * other id writes nothing.
     */
    public static void setDockIconCount(int count, long dockId, Context context) {
        if (dockId == 1000L) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().
                    putString("pref_dock_icons", count + "").commit();
        } else if (dockId == 1100L) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().
                    putString("pref_second_dock_icons", count + "").commit();
        } else if (dockId == 1200L) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().
                    putString("pref_third_dock_icons", count + "").commit();
        }
    }

    /**
     * Reads the first dock's count as a string and parses it. Any exception, including a
     * non-numeric stored value, falls back to the integer resource; for example "5" gives 5 and
     * "abc" gives config_dock_num.
     */
    public static int getDockIconCount(Context context) {
        int count;
        try {
            String defaultCount = context.getResources().getInteger(R.integer.config_dock_num) + "";
            String dockCount = PreferenceManager.getDefaultSharedPreferences(
                    context).getString("pref_dock_icons", defaultCount);
            count = Integer.parseInt(dockCount);
        } catch (Exception e) {
            count = context.getResources().getInteger(R.integer.config_dock_num);
        }
        return count;
    }

    public static int getDockIconCountFor(Context context, long dockLocationID) {
        // Stays 1 for any dock id other than the three known ones.
        int count = 1;
        if (dockLocationID == 1000L) {
            // The first dock delegates to getDockIconCount, so it has the same fallback behaviour.
            count = getDockIconCount(context);
        } else if (dockLocationID == 1100L) {
            try {
                String defaultCount = context.getResources().getInteger(R.integer.config_second_dock_num) + "";
                String dockCount = PreferenceManager.getDefaultSharedPreferences(
                        context).getString("pref_second_dock_icons",
                        defaultCount);
                // A stored value that fails to parse is caught below and replaced by the resource
                // count, as for the first dock.
                count = Integer.parseInt(dockCount);
            } catch (Exception e) {
                count = context.getResources().getInteger(R.integer.config_second_dock_num);
            }
        } else if (dockLocationID == 1200L) {
            try {
                String defaultCount = context.getResources().getInteger(R.integer.config_third_dock_num) + "";
                String dockCount = PreferenceManager.getDefaultSharedPreferences(
                        context).getString("pref_third_dock_icons",
                        defaultCount);
                count = Integer.parseInt(dockCount);
            } catch (Exception e) {
                count = context.getResources().getInteger(R.integer.config_third_dock_num);
            }
        }

        return count;
    }

    public static int getDockWidthMargin(Context context) {
        // The fallback is itself a preference, defaulting to "-1"; it is parsed and turned back
        // into a string before use. With nothing stored the result is -1. Unlike the dock counts,
        // nothing here catches the NumberFormatException that a non-numeric value in either key
        // causes.
        String defaultDockWidthMargin = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(
                context).getString("pref_dock_width_margin_default", "-1")) + "";
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(
                context).getString("pref_dock_width_margin", defaultDockWidthMargin));
    }

    public static boolean isPersistentSearchBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_persistent_search_bar", false);
    }

    /**
     * The caller chooses the key, so this stores any colour under any preference name.
     */
    public static void setColorPref(Context context, int colorPref, String pref) {
        DialogViewInflater.putIntPref(context, colorPref, pref);
    }

    public static void setFolderPreviewStyle(Context context, String preferenceStyleValue) {
        PrefUtils2.putStringPref(context, "pref_key_folder_preview_style", preferenceStyleValue);
    }

    /**
     * Joins the flattened keys with ";" and adds no separator at the start or end: two keys give
     * "a;b", and an empty list stores "". Each element must be a ComponentKey, or the cast throws
     * ClassCastException. The result goes to PrefsStore under the app's preferences name, not to
     * the default preferences.
     */
    public static void saveSideBarFavoriteApps(Context context, ArrayList arrayList) {
        StringBuilder sb = new StringBuilder();
        for (Object next : arrayList) {
            if (sb.length() != 0) {
                sb.append(";");
            }
            sb.append(((ComponentKey) next).flattenToString(context));
        }
        PrefsStore.getInstance(context).putStringValue(PrefsStore.getPrefsName(context), "pref_side_bar_favorite_app_pkg", sb.toString());
    }

    public static void setInternalIconShape(Context context, String internalShape) {
        PrefsStore prefsStore = PrefsStore.getInstance(context);
        prefsStore.putStringValue(PrefsStore.getPrefsName(context), "internal_icon_shape", internalShape);
    }

    /**
     * An empty string means no apps are hidden.
     */
    public static String getHiddenApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getString("pref_hide_apps", "");
    }

    /**
     * Gives the fallback for the unread SMS count key in getNotificationPref: the stored dock
     * default, or else a fixed "package;activity;" component string.
     */
    public static String getDefaultUnreadSmsCountString(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getString("pref_more_unread_sms_count_dock_default",
                        "com.android.mms;com.android.mms.ui.ConversationList;");
    }

    /**
     * The value is committed before the package-restricted broadcast is sent, so receivers that
     * read it get the new default.
     */
    public static void setUnreadSmsCountDockDefault(Context context, String unreadSmsCountDockDefault) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putString("pref_more_unread_sms_count_dock_default", unreadSmsCountDockDefault).commit();
        context.sendBroadcast(new Intent("com.t.launcher.ACTION_UPDATE_UNREAD").setPackage("com.t.launcher.cool"));
    }

    public static String getDefaultMissedCallCountString(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getString("pref_more_missed_call_count_dock_default",
                        "com.android.contacts;com.android.contacts.activities.DialtactsActivity;");
    }

    /**
     * Same pattern as setUnreadSmsCountDockDefault, for the missed-call default key.
     */
    public static void setMissedCallCountDockDefault(Context context, String missedCallCountDockDefault) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putString("pref_more_missed_call_count_dock_default", missedCallCountDockDefault).commit();
        context.sendBroadcast(new Intent("com.t.launcher.ACTION_UPDATE_UNREAD").setPackage("com.t.launcher.cool"));
    }

    public static int getFolderPreviewStyle(Context context) {
        int previewMode;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        BitmapDrawable drawable = Launcher.cachedDrawable;
        String preferenceStyleValue = prefs.getString("pref_key_folder_preview_style",
                "line");
        if ("stack".equals(preferenceStyleValue)) {
            previewMode = 0;
        } else if ("fan".equals(preferenceStyleValue)) {
            previewMode = 1;
        } else if ("grid2".equals(preferenceStyleValue)) {
            previewMode = 2;
        } else if ("grid2x3".equals(preferenceStyleValue)) {
            previewMode = 3;
        } else if ("grid3".equals(preferenceStyleValue)) {
            previewMode = 4;
        } else if ("line".equals(preferenceStyleValue)) {
            previewMode = 5;
        } else if ("clip".equals(preferenceStyleValue)) {
            previewMode = 6;
        } else {
            previewMode = 0;
        }
        return previewMode;
    }

    public static float getFolderTextSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(
                "pref_folder_text_size", 1.0F);
    }

    public static void setFolderPreviewBackground(Context context,
                                                  String preferenceBackgroundStyle) {
        PrefUtils2.putStringPref(context, "pref_key_folder_preview_background", preferenceBackgroundStyle);
    }

    public static Set getSortFolderSet(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet("pref_sort_folder_set", new HashSet<String>());
    }

    /**
     * An empty set removes the key instead of storing it, so getSortFolderSet then returns its new
     * empty HashSet. A null set throws when size() is called.
     */
    public static void setSortFolderSet(Context context, Set set) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        (set.size() > 0 ? edit.putStringSet("pref_sort_folder_set", set) : edit.remove("pref_sort_folder_set")).commit();
    }

    public static int getPinchInGesture(Context context) {
        // The default is passed as a string, matching the string-typed gesture keys; each gesture
        // getter below has its own default code.
        return DialogViewInflater.getStringAsInt(context, "pref_guesture_pinch_in", "8");
    }

    public static int getPinchOutGesture(Context context) {
        return DialogViewInflater.getStringAsInt(context, "pref_guesture_pinch_out", "0");
    }

    public static int getSwipeDownGesture(Context context) {
        return DialogViewInflater.getStringAsInt(context, "pref_guesture_swipe_down", "1");
    }

    public static int getDesktopEditModeStyle(Context context) {
        // The default style is 2, which getSwipeUpGesture treats as one of the styles that use
        // swipe-up default "4".
        return DialogViewInflater.getStringAsInt(context, "pref_desktop_editmode_style", "2");
    }

    /**
     * The default depends on the edit-mode style: styles 2, 3 and 4 give "4", any other gives "8".
     * With no style stored, the style is 2 and the result is 4. Unlike the other gesture getters,
     * this parses with Integer.parseInt directly, so a non-numeric stored value throws.
     */
    public static int getSwipeUpGesture(Context context) {
        int style = getDesktopEditModeStyle(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String swipeUpDefault;
        if (style != 2 && style != 4 && style != 3) {
            BitmapDrawable drawable = Launcher.cachedDrawable;
            swipeUpDefault = "8";
        } else {
            swipeUpDefault = "4";
        }
        return Integer.parseInt(prefs.getString("pref_guesture_swipe_up", swipeUpDefault));
    }

    public static String getShowBadgeApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getString("pref_show_badge_app", "");
    }

    public static int getTwoFingersDownGesture(Context context) {
        return DialogViewInflater.getStringAsInt(context, "pref_guesture_two_fingers_down", "0");
    }

    public static int getTwoFingersRotateCcwGesture(Context context) {
        return DialogViewInflater.getStringAsInt(context, "pref_guesture_two_fingers_rotate_ccw", "0");
    }

    public static int getTwoFingersRotateCwGesture(Context context) {
        return DialogViewInflater.getStringAsInt(context, "pref_guesture_two_fingers_rotate_cw", "0");
    }

    public static int getTwoFingersUpGesture(Context context) {
        return DialogViewInflater.getStringAsInt(context, "pref_guesture_two_fingers_up", "0");
    }

    public static int getIconLabelColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_desktop_icon_label_color", Color.WHITE);
    }

    public static void setDesktopIconLabelColor(int iconLabelColor, Context context) {
        DialogViewInflater.putIntPref(context, iconLabelColor, "pref_desktop_icon_label_color");
    }

    /**
     * Returns true only when the stored direction equals entry 1, 2 or 3 of the orientation values
     * array and does not equal entry 0; a direction equal to entry 0 gives false. The array needs
     * at least four entries, or indexing throws ArrayIndexOutOfBoundsException.
     */
    public static boolean isDrawerSlideHorizontal(Activity activity) {
        String direction = PreferenceManager.getDefaultSharedPreferences(activity).getString(
                "pref_drawer_slide_orientation",
                activity.getResources().getString(R.string.pref_drawer_orientation_default_value));
        if ((TextUtils.equals(activity.getResources().getStringArray(
                R.array.pref_drawer_slide_orientation_values)[1], direction))
                || (TextUtils.equals(activity.getResources().getStringArray(
                R.array.pref_drawer_slide_orientation_values)[2], direction))
                || (TextUtils.equals(activity.getResources().getStringArray(
                R.array.pref_drawer_slide_orientation_values)[3], direction))) {
            if (!TextUtils.equals(activity.getResources().getStringArray(
                    R.array.pref_drawer_slide_orientation_values)[0],
                    direction)) {
                return true;
            }
        }
        return false;
    }

    public static float getDesktopIconScale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(
                "pref_desktop_icon_scale", 1.0F);
    }

    public static float getIconScale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(
                context).getFloat("pref_icon_scale", 1.0F);
    }

    /**
     * The style flag changes the static default on each call, but that affects only the first
     * load. Once themePackageName is non-empty, preferences are not read again, so a value written
     * to the key other than through setThemePackageName is not seen until the cache is cleared.
     */
    public static String getThemePackageNameOrDefault(Context context) {
        if (LauncherConfig.isIosStyle) {
            defaultThemePackage = "com.t.launcher.androidL";
        }
        if (TextUtils.isEmpty(themePackageName)) {
            themePackageName = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("pref_theme_package_name", defaultThemePackage);
        }
        return themePackageName;
    }

    /** The action (a gesture action name) set for one home screen item, "" when none. */
    public static String getItemAction(Context context, long itemId) {
        // The key is the prefix followed by the decimal id, so item 42 reads
        // "pref_item_action_42".
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_item_action_" + itemId, "");
    }

    public static String getPrivateFolderApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_common_enable_private_folder_apps", "");
    }

    /**
     * Under LauncherConfig.isIosStyle a stored "none" is swapped for the round-square key;
     * otherwise the PrefsStore value is returned unchanged.
     */
    public static String getIconShape(Context context) {
        String iconShape = PrefsStore.getInstance(context).getIconShape(PrefsStore.getPrefsName(context));
        if (LauncherConfig.isIosStyle && TextUtils.equals(iconShape, "none")) {
            iconShape = "ios_roundsq";
        }
        return iconShape;
    }

    public static boolean isIconShapeEnabled(Context context) {
        PrefsStore prefsStore = PrefsStore.getInstance(context);
        // The default comes from a boolean resource looked up through the PrefsStore's own
        // context, not through the passed context.
        return prefsStore.getBoolean(PrefsStore.getPrefsName(context), "use_icon_shape", ((Context) prefsStore.context).getResources().getBoolean(R.bool.use_icon_shape));
    }

    /**
     * Uses LauncherApplication.instance instead of a passed context. It returns NONE when shapes
     * are disabled or the key is not recognised. It returns null for "customize", so callers must
     * handle null. Unlike getIconShape, "none" always maps to IOS_SQUARE here, whatever the style
     * flag.
     */
    public static AdaptiveIconShape getFolderShape() {
        AdaptiveIconShape adaptiveIconShape = AdaptiveIconShape.NONE;
        PrefsStore prefsStore = PrefsStore.getInstance(LauncherApplication.instance);

        if (LauncherPrefs.isIconShapeEnabled(LauncherApplication.instance)) {
            String iconShape = prefsStore.getIconShape(PrefsStore.getPrefsName(LauncherApplication.instance));
            switch (iconShape) {
                case "amber":
                    return AdaptiveIconShape.ICON_SHAPE_AMBER;
                case "octagon":
                    return AdaptiveIconShape.ICON_SHAPE_OCTAGON;
                case "none":
                case "ios_roundsq":
                    return AdaptiveIconShape.IOS_SQUARE;
                case "star":
                    return AdaptiveIconShape.ICON_SHAPE_STAR;
                case "shape1":
                    return AdaptiveIconShape.ICON_SHAPE_1;
                case "shape2":
                    return AdaptiveIconShape.ICON_SHAPE_2;
                case "shape3":
                    return AdaptiveIconShape.ICON_SHAPE_3;
                case "shape4":
                    return AdaptiveIconShape.ICON_SHAPE_4;
                case "shape5":
                    return AdaptiveIconShape.ICON_SHAPE_5;
                case "shape6":
                    return AdaptiveIconShape.ICON_SHAPE_6;
                case "shape7":
                    return AdaptiveIconShape.ICON_SHAPE_7;
                case "shape8":
                    return AdaptiveIconShape.ICON_SHAPE_8;
                case "shape9":
                    return AdaptiveIconShape.ICON_SHAPE_9;
                case "round_pentagon":
                    return AdaptiveIconShape.ICON_SHAPE_ROUND_PENTAGON;
                case "circle":
                    return AdaptiveIconShape.CIRCLE;
                case "hexagon":
                    return AdaptiveIconShape.ICON_SHAPE_HEXAGON;
                case "round_square":
                    return AdaptiveIconShape.ICON_SHAPE_IOS;
                case "customize":
                    // This is the only case that returns null, not a shape constant.
                    return null;
                case "lemon":
                    return AdaptiveIconShape.ICON_SHAPE_LEMON;
                case "teardrop":
                    return AdaptiveIconShape.TEARDROP;
                case "heart":
                    return AdaptiveIconShape.ICON_SHAPE_HEART;
                case "hive":
                    return AdaptiveIconShape.ICON_SHAPE_HIVE;
                case "square":
                    return AdaptiveIconShape.SQUARE;
                case "squircle":
                    return AdaptiveIconShape.SQUIRCLE;
                case "stamp":
                    return AdaptiveIconShape.ICON_SHAPE_STAMP;
                case "square_small_corner":
                    return AdaptiveIconShape.ICON_SHAPE_SQUARE_SMALL_ROUND;
                case "round_rectangle":
                    return AdaptiveIconShape.ICON_SHAPE_ROUND_RECTANGLE;
                case "shape10":
                    return AdaptiveIconShape.ICON_SHAPE_10;
                case "shape11":
                    return AdaptiveIconShape.ICON_SHAPE_11;
                case "shape12":
                    return AdaptiveIconShape.ICON_SHAPE_12;
                case "shape13":
                    return AdaptiveIconShape.ICON_SHAPE_13;
                case "shape14":
                    return AdaptiveIconShape.ICON_SHAPE_14;
                case "shape15":
                    return AdaptiveIconShape.ICON_SHAPE_15;
                default:
                    return adaptiveIconShape;
            }
        }
        return adaptiveIconShape;
    }

    public static String getDrawerSlideOrientation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_drawer_slide_orientation",
                context.getResources().getString(R.string.pref_drawer_orientation_default_value));
    }

    public static boolean isHideNotificationBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getBoolean("pref_desktop_hide_notification_bar", false);
    }

    public static boolean isLockDesktop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getBoolean("pref_desktop_lock_desktop", false);
    }

    /**
     * With no stored value, whether dock labels show is set by a boolean resource.
     */
    public static boolean isDockIconLabelEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getBoolean("pref_dock_enable_icon_label",
                        context.getResources().getBoolean(R.bool.pref_dock_icon_label));
    }

    /**
     * Indexes 0 to 3 read keys ending in 1 to 4, so the key suffix is the index plus one. Any
     * other index, or a missing key, gives "".
     */
    public static String getKkToolboxAd(int index, Context context) {
        String appname;
        if (index == 0) {
            appname = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("kk_toolbox_ad_1", "");
        } else if (index == 1) {
            appname = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("kk_toolbox_ad_2", "");
        } else if (index == 2) {
            appname = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("kk_toolbox_ad_3", "");
        } else if (index == 3) {
            appname = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("kk_toolbox_ad_4", "");
        } else {
            appname = "";
        }
        return appname;
    }

    /**
     * Maps an effect name to an int code. A null or unknown name gives 4097, the same code as
     * "Standard", and "None" gives 4096. The codes are not consecutive: after 4105 the next are
     * 4112, 4114 and 4115, so new names need explicit values.
     */
    public static int getTransitionEffect(String effect) {
        if ("Standard".equals(effect)) {
            return 4097;
        }
        if ("Tablet".equals(effect)) {
            return 4098;
        }
        if ("ZoomIn".equals(effect)) {
            return 4099;
        }
        if ("ZoomOut".equals(effect)) {
            return 4100;
        }
        if ("RotateUp".equals(effect)) {
            return 4101;
        }
        if ("RotateDown".equals(effect)) {
            return 4102;
        }
        if ("CylinderIn".equals(effect)) {
            return 4103;
        }
        if ("CylinderOut".equals(effect)) {
            return 4104;
        }
        if ("CubeIn".equals(effect)) {
            return 4105;
        }
        if ("CubeOut".equals(effect)) {
            return 4112;
        }
        if ("Flip".equals(effect)) {
            return 4114;
        }
        if ("Stack".equals(effect)) {
            return 4115;
        }
        if ("Accordian".equals(effect)) {
            return 4116;
        }
        if ("Wave".equals(effect)) {
            return 4117;
        }
        if ("InAndOut".equals(effect)) {
            return 4118;
        }
        if ("TouchWiz".equals(effect)) {
            return 4119;
        }
        if ("None".equals(effect)) {
            return 4096;
        }
        return 4097;
    }

    public static String getClockTheme(Context context) {
        // The flags are checked in the order written and the first true one picks the default; if
        // both useThirdClockTheme and isIosStyle are set, the third theme is used. A stored key
        // always overrides this default.
        String defaultTheme = LauncherConfig.useThirdClockTheme ? "kk_clock_theme_key_default_third"
                : LauncherConfig.useSixthClockTheme ? "kk_clock_theme_key_default_sixth"
                : LauncherConfig.useSecondClockTheme ? "kk_clock_theme_key_default_second"
                : LauncherConfig.isIosStyle ? "kk_clock_theme_key_default_fourth"
                : LauncherConfig.useFifthClockTheme ? "kk_clock_theme_key_default_fifth"
                : LauncherConfig.useEighthClockTheme ? "kk_clock_theme_key_default_eighth"
                : "kk_clock_theme_key_default_first";
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_widget_clock_theme_key", defaultTheme);
    }

    public static String getSidebarStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_sidebar_style",
                context.getResources().getString(R.string.pref_sidebar_style_default));
    }

    public static String getChangeUnlockPattern(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_common_change_unlock_pattern", "");
    }

    /**
     * The parameter is named launcher but any Context works, since it only reaches the default
     * preferences.
     */
    public static String getThemeFileName(Context launcher) {
        return PreferenceManager.getDefaultSharedPreferences(launcher).getString(
                "theme_file_name", "");
    }

    /**
     * Maps the stored name to a code: "system" 0, "slide up" 1, "circle" 2, "ripple" 3. A missing
     * key uses "system", and an unknown name also gives 0.
     */
    public static int getAppOpenAnimation(Context context) {
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_theme_app_open_animation", "system");
        if ("system".equals(value)) {
            return 0;
        }
        if ("slide up".equals(value)) {
            return 1;
        }
        if ("circle".equals(value)) {
            return 2;
        }
        if ("ripple".equals(value)) {
            return 3;
        }
        return 0;
    }

    /**
     * The key is built from keyPrefix by PhotoPickerHelper.concatTwo. Without a stored value, the
     * default is the URI of an intent for Launcher.
     */
    public static String getShortcutIntentUri(Context launcher, String keyPrefix) {
        // The default URI is built on every call, even when a stored value will be returned.
        return PreferenceManager.getDefaultSharedPreferences(launcher).getString(
                PhotoPickerHelper.concatTwo(keyPrefix, "_shortcut_intent"), new Intent(launcher, Launcher.class).toURI());
    }

    /**
     * Checks six keys in a fixed order and returns the name of the first whose stored long equals
     * j, or null if none matches. Unset keys read as -1, so j equal to -1 matches the first unset
     * key; with nothing stored that is "choose_apps_browser".
     */
    public static String getChooseAppsKey(Launcher launcher, long j) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
        if (prefs.getLong("choose_apps_browser", -1) == j) {
            return "choose_apps_browser";
        }
        if (prefs.getLong("choose_apps_sms", -1) == j) {
            return "choose_apps_sms";
        }
        if (prefs.getLong("choose_apps_camera", -1) == j) {
            return "choose_apps_camera";
        }
        if (prefs.getLong("choose_apps_phone", -1) == j) {
            return "choose_apps_phone";
        }
        if (prefs.getLong("choose_apps_contact", -1) == j) {
            return "choose_apps_contact";
        }
        if (prefs.getLong("choose_apps_gallery", -1) == j) {
            return "choose_apps_gallery";
        }
        return null;
    }

    public static float getDockIconSize(Context context) {
        // A scale factor for dock icons, 1.0 when nothing is stored, read the same way as the
        // other icon scales.
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(
                "pref_dock_icon_size", 1.0F);
    }

}
