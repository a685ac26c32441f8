/*
 * Handles dialog button and list clicks for the more-settings fragment in two modes. Mode 0 runs
 * when the user confirms a restore to defaults. It writes a fixed set of launcher preference
 * values into one editor, taking some values from stored "_default" keys or integer resources and
 * removing other keys outright. It then commits and asks LauncherProvider to load default
 * settings. Any other mode treats the clicked list index as the restore-format choice and opens
 * either the backup file picker or the older restore dialog. Both paths dismiss the dialog
 * themselves.
 */
package com.t.launcher.setting.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.welrovan.Folder;
import com.welrovan.Launcher;
import com.welrovan.LauncherProvider;
import com.t.launcher.cool.R;
import launcher.prefs.LauncherPrefs;

public final class RestoreDialogListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final MorePreFragment fragment;

    public RestoreDialogListener(MorePreFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MorePreFragment morePreFragment = this.fragment;
        int i = this.mode;
        switch (i) {
            // All reads below go to the default SharedPreferences. The editor is not committed
            // until the end, so each read still sees the values from before the reset.
            case 0: {
                Context context = morePreFragment.getActivity();
                int[] defaultGridSize = LauncherPrefs.defaultGridSize;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
                // Grid size comes from the stored "_default" key when present, else from the
                // config resource. For example, if pref_desktop_grid_row_size_default is absent
                // and config_desktop_grid_row is 5, the row size becomes 5.
                int size = PreferenceManager.getDefaultSharedPreferences(context).getInt(
                        "pref_desktop_grid_row_size_default",
                        context.getResources().getInteger(R.integer.config_desktop_grid_row)
                );
                editor.putInt("pref_desktop_grid_row_size", size);
                size = PreferenceManager.getDefaultSharedPreferences(context).getInt(
                        "pref_desktop_grid_cloumn_size_default",
                        context.getResources().getInteger(R.integer.config_desktop_grid_column)
                );
                editor.putInt("pref_desktop_grid_cloumn_size", size);
                editor.putBoolean("pref_persistent_search_bar", false);
                editor.putString("pref_search_page_style", "native_search_page");
                // As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
                editor.putInt("pref_search_bar_color", -1);
                editor.putInt("pref_search_bar_logo", 0);
                // Drawer grid keys are removed rather than given a value, so no stored entry
                // remains for them.
                editor.remove("pref_drawer_grid_row_size");
                editor.remove("pref_drawer_grid_cloumn_size");
                editor.remove("pref_drawer_landscape_grid_row_size");
                editor.remove("pref_drawer_landscape_grid_cloumn_size");
                // The folder grid caps use index 0 of LauncherPrefs.defaultGridSize as rows and
                // index 1 as columns.
                int[] folderGridSize = LauncherPrefs.defaultGridSize;
                editor.putInt("pref_max_folder_grid_row_size", folderGridSize[0]);
                editor.putInt("pref_max_folder_grid_column_size", folderGridSize[1]);
                // 127 is about half of the 0 to 255 alpha range; -16777216 is 0xFF000000, opaque
                // black.
                editor.putInt("pref_iconbg_transparent", 127);
                editor.putInt("pref_drawer_iconbg_color", -16777216);
                editor.putFloat("pref_dock_icon_size", 1.0f);
                // The dock icon count is stored as a string, so a config_dock_num of 5 becomes
                // "5".
                editor.putString("pref_dock_icons", String.valueOf(context.getResources().getInteger(R.integer.config_dock_num)));
                editor.putString("pref_app_drawer_icon_position", "1");
                editor.putBoolean("pref_enable_wallpaper_scrolling", true);
                editor.putFloat("pref_desktop_text_size", 1.0f);
                editor.putFloat("pref_drawer_text_size", 1.0f);
                editor.putFloat("pref_folder_text_size", 1.0f);
                editor.putFloat("pref_theme_all_text_size", 1.0f);
                editor.putFloat("pref_icon_scale", 1.0f);
                editor.putFloat("pref_desktop_icon_scale", 1.0f);
                editor.putFloat("pref_drawer_icon_scale", 1.0f);
                editor.putFloat("pref_folder_icon_scale", 1.0f);
                editor.putBoolean("pref_show_search_bar", false);
                editor.putBoolean("pref_destop_enable_infinite_scrolling", false);
                editor.putBoolean("pref_drawer_enable_infinite_scrolling", true);
                // Missed-call and SMS badges return to their stored "_default" flags, or false if
                // those are absent; the Gmail badge is simply switched off.
                editor.putBoolean(
                        "pref_more_missed_call_count",
                        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                                "pref_more_missed_call_count_default", false
                        )
                );
                editor.putBoolean(
                        "pref_more_unread_sms_count",
                        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                                "pref_more_unread_sms_count_default", false
                        )
                );
                editor.putBoolean("pref_more_unread_gmail_count", false);
                editor.putString(
                        "pref_more_missed_call_count_string",
                        LauncherPrefs.getDefaultMissedCallCountString(context)
                );
                editor.putString(
                        "pref_more_unread_sms_count_string",
                        LauncherPrefs.getDefaultUnreadSmsCountString(context)
                );
                editor.putString(
                        "pref_more_unread_gmail_count_string",
                        "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;"
                );
                editor.putBoolean("pref_key_persistent", true);
                editor.putString("pref_dock_pages", "1");
                editor.putBoolean("pref_drawer_reset_position", false);
                editor.putString("pref_desktop_horizontal_margin", "1");
                editor.putString("pref_desktop_vertical_margin", "1");
                editor.putBoolean("pref_desktop_lock_desktop", false);
                editor.putBoolean("pref_desktop_hide_notification_bar", false);
                editor.putString("pref_guesture_swipe_down", "1");
                int editModeStyle = LauncherPrefs.getDesktopEditModeStyle(context);
                String swipeUpAction;
                // Swipe-up gets "13" when the desktop edit mode style is 2, 3 or 4, and "8" for
                // every other style.
                if (editModeStyle != 2 && editModeStyle != 4 && editModeStyle != 3) {
                    BitmapDrawable drawable = Launcher.sBitmapDrawable;
                    swipeUpAction = "8";
                } else {
                    swipeUpAction = "13";
                }

                editor.putString("pref_guesture_swipe_up", swipeUpAction);
                editor.putString("pref_guesture_pinch_in", "0");
                editor.putString("pref_guesture_pinch_out", "0");
                editor.putString("pref_guesture_desktop_double_tap", "0");
                editor.putString("pref_guesture_two_fingers_down", "0");
                editor.putString("pref_guesture_two_fingers_up", "0");
                editor.putString("pref_guesture_two_fingers_rotate_ccw", "0");
                editor.putString("pref_guesture_two_fingers_rotate_cw", "0");
                editor.putString("pref_guesture_long_press_menu_button", "0");
                editor.putBoolean("pref_desktop_hide_desktop_indicator", false);
                editor.putBoolean("pref_dock_enable_dock", true);
                BitmapDrawable drawable = Launcher.sBitmapDrawable;

                editor.putString("pref_desktop_transition_effect", "Standard");
                editor.putBoolean("pref_desktop_hide_shadow", true);
                editor.putString("pref_drawer_transition_effect", "Standard");
                editor.putString("pref_drawer_transition_animation", "Zoom");
                editor.putString("pref_folder_transition_animation", "Zoom");
                editor.putBoolean("pref_dock_allow_widgets_in_dock", false);
                // Passing null to putString is equivalent to remove for a SharedPreferences
                // editor, so this key is cleared.
                editor.putString("pref_dock_app_up_and_down", null);
                editor.putBoolean("pref_dock_app_up_and_down_enable", false);
                editor.putBoolean("pref_desktop_transparent_status_bar_clone", false);
                editor.putBoolean("pref_desktop_show_notification", false);
                editor.putInt("pref_desktop_icon_label_color", -1);
                editor.putInt("pref_drawer_icon_label_color", -1);
                editor.putInt("pref_folder_background_color", -1);
                // Both branches below write pref_folder_icon_label_color, and the later put
                // replaces the earlier one in the editor. The stored colour is therefore white
                // when Folder.isMiStyle is true and black otherwise.
                int labelColor;
                if (Folder.isSStyle) {
                    labelColor = -1;
                } else {
                    labelColor = -16777216;
                }

                editor.putInt("pref_folder_icon_label_color", labelColor);
                if (Folder.isMiStyle) {
                    labelColor = -1;
                } else {
                    labelColor = -16777216;
                }

                editor.putInt("pref_folder_icon_label_color", labelColor);
                editor.putBoolean("pref_desktop_hide_icon_label", false);
                editor.putString("pref_key_folder_preview_background", "1");
                editor.putString("pref_theme_scroll_speed", "100");
                editor.putString("pref_theme_screen_orientation", "0");
                editor.putString("pref_key_folder_preview_style", "line");
                editor.remove("pref_drawer_slide_orientation");
                editor.putString("pref_desktop_style_to_select_wallpaper", "0");
                editor.remove("pref_apps_sort_new_second");
                editor.putString("pref_desktop_minimum_desktop_number", "1");
                editor.putString("pref_theme_animation_speed", "100");
                editor.putBoolean("pref_desktop_enable_side_bar", false);
                editor.putBoolean("pref_drawer_display_label_as_two_lines", false);
                editor.putBoolean("pref_enable_allow_swipe_left_default", true);
                editor.remove("pref_theme_ui_size_mode");
                editor.remove("pref_theme_all_icon_font");
                editor.remove("pref_drawer_enable_quick_A_Z_bar");
                editor.remove("pref_side_bar_background_color");
                editor.remove("pref_side_bar_inlauncher_background_color");
                editor.remove("pref_dock_height");
                // The stored default dock width margin is parsed to an int and turned back into a
                // string, so "-1" stays "-1" and "07" becomes "7". A non-numeric value throws
                // NumberFormatException before commit, leaving every preference unchanged.
                editor.putString(
                        "pref_dock_width_margin",
                        String.valueOf(
                                Integer.parseInt(
                                        PreferenceManager.getDefaultSharedPreferences(context)
                                                .getString("pref_dock_width_margin_default",
                                                        "-1"))));
                editor.putBoolean("pref_desktop_unlock_desktop", false);
                editor.putString("pref_side_bar_favorite_app_pkg", "");
                editor.putBoolean("pref_side_bar_popular_app_light_state", false);
                editor.remove("pref_desktop_widget_padding");
                editor.putBoolean("pref_more_unread_k9mail_count", false);
                editor.putBoolean("pref_more_unread_samsung_email_count", false);
                editor.putString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
                editor.putInt("drag_handle_opacity", 30);
                editor.putBoolean("pref_drag_handle_transparent", false);
                editor.putBoolean("drag_handle_enable", false);
                editor.putBoolean("pref_dock_enable_vibration", false);
                editor.putBoolean("pref_dock_enable_editing", true);
                // 16777215 is 0x00FFFFFF: white RGB with zero alpha, unlike the -1 used for opaque
                // white elsewhere.
                editor.putInt("pref_desktop_kk_color_wallpaper", 16777215);
                editor.putBoolean("pref_guesture_drawer_enable_swipe_down_to_search", true);
                editor.putBoolean("pref_drawer_hide_menu", false);
                editor.putString("pref_theme_app_open_animation", "system");
                editor.putBoolean("pref_more_enable_accessibility", false);
                editor.putBoolean("pref_guesture_enable_reachability_gesture", false);
                editor.putBoolean("pref_theme_enable_font_shadows", false);
                editor.putInt("pref_drawer_card_color", -1);
                editor.remove("pref_sidebar_style");
                editor.putBoolean("pref_desktop_new_adding_widget_ui", false);
                editor.putBoolean("pref_drawer_enable_app_recent_history", true);
                editor.putBoolean("pref_dock_navigation_bar_enable", false);
                editor.putInt("pref_dock_background_shape", 2);
                editor.putInt("pref_dock_background_color", ContextCompat.getColor(context, R.color.hotseat_bg));
                editor.putInt("pref_dock_background_alpha", 80);
                editor.putBoolean("pref_dock_background_enable", false);
                // The two package-name literals differ, so this comparison is false and the search
                // bar background is set to 1.
                if (TextUtils.equals("com.t.launcher.cool", "com.welrovan.o.plus")) {
                    editor.putInt("pref_search_bar_background", 3);
                } else {
                    editor.putInt("pref_search_bar_background", 1);
                }

                // commit writes synchronously, so the reset values are stored before
                // loadDefaultSettings runs. Any exception from that load is caught and dropped, so
                // the dialog is still dismissed.
                editor.commit();

                try {
                    LauncherProvider.loadDefaultSettings(context, true);
                } catch (Exception e) {
                }

                dialog.dismiss();
                return;
            }
            default: {
                // Item 0 of the format list opens the backup file picker; any other index opens
                // the older restore dialog.
                if (which == 0) {
                    morePreFragment.pickBackupFile();
                } else {
                    morePreFragment.showRestoreDialog();
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
