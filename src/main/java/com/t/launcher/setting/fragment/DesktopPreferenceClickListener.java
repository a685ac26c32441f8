/*
 * Handles clicks on the desktop and folder settings, and the action number given at construction
 * picks what a click does. Most actions build a MaterialAlertDialogBuilder themed by EffectUtils
 * and inflate a picker or seek bar layout into it. They then hand the inputs to GridSizeListener
 * or TextSizeConfirmListener, which run when the user confirms. Other actions open an activity,
 * show a help message, or keep pairs of check boxes on the fragment consistent. Every action but 5
 * returns false from the click.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.theme.ActionClickListener;
import app.jalraro.util.EffectUtils;
import com.welrovan.DialogViewInflater;
import com.welrovan.Launcher;
import com.welrovan.LauncherConfig;
import com.t.launcher.cool.R;
import com.t.launcher.setting.SearchStyleActivity;
import com.t.launcher.setting.pref.CheckBoxPreference;
import launcher.prefs.LauncherPrefs;

public final class DesktopPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final DesktopPreFragment fragment;
    public final int action;

    public DesktopPreferenceClickListener(DesktopPreFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        DesktopPreFragment fragment = this.fragment;
        switch (action) {
            case 0:
                //folder grid size
                Activity activity = fragment.getActivity();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, EffectUtils.getMaterialDialogTheme(activity));
                View dialogLayout = DialogViewInflater.inflateDialogView(builder, R.layout.two_number_picker_preference_layout, null);
                // picker1 edits the folder row count (2 to 10) and picker2 the folder column count
                // (1 to 5). They go to GridSizeListener in that order with mode 0.
                NumberPicker columnPicker = (NumberPicker) dialogLayout.findViewById(R.id.picker1);
                columnPicker.setMaxValue(10);
                columnPicker.setMinValue(2);
                columnPicker.setValue(fragment.mProfile.maxFolderRows);
                TextView columnText = (TextView) dialogLayout.findViewById(R.id.title1);
                columnText.setText(R.string.row);

                NumberPicker rowPicker = (NumberPicker) dialogLayout.findViewById(R.id.picker2);
                rowPicker.setMaxValue(5);
                rowPicker.setMinValue(1);
                rowPicker.setValue(fragment.mProfile.maxFolderColumns);
                TextView rowText = (TextView) dialogLayout.findViewById(R.id.title2);
                rowText.setText(R.string.column);


                // Confirm passes both pickers to GridSizeListener in mode 0. Cancel has no
                // listener, so the dialog just closes.
                builder.setTitle((int) R.string.pref_max_folder_grid_size_title).setView(dialogLayout).setPositiveButton(R.string.confirm, new GridSizeListener(fragment, columnPicker, rowPicker, activity, 0)).setNegativeButton(R.string.cancel, null).show();
                break;
            case 1:
                //desktop grid size
                if (LauncherConfig.showGridInLauncher) {
                    // With showGridInLauncher set, no dialog is shown: Launcher is started with
                    // the show_screen_grid_layout extra instead. Any exception from that start is
                    // swallowed, so the click then does nothing.
                    try {
                        Intent intent = new Intent(fragment.getActivity(), Launcher.class);
                        intent.putExtra("show_screen_grid_layout", true);
                        fragment.getActivity().startActivity(intent);
                    } catch (Exception ignored) {
                    }
                } else {
                    //desktop grid size
                    Activity activity2 = fragment.getActivity();
                    MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(activity2, EffectUtils.getMaterialDialogTheme(activity2));
                    View dialogLayout2 = DialogViewInflater.inflateDialogView(builder2, R.layout.two_number_picker_preference_layout, null);
                    // Both pickers here range from 2 to 10. picker1 starts at numRows and picker2
                    // at numColumns, both cast to int, and they reach GridSizeListener in mode 1.
                    NumberPicker columnPicker2 = (NumberPicker) dialogLayout2.findViewById(R.id.picker1);
                    columnPicker2.setMaxValue(10);
                    columnPicker2.setMinValue(2);
                    columnPicker2.setValue((int) fragment.mProfile.numRows);
                    TextView columnText2 = (TextView) dialogLayout2.findViewById(R.id.title1);
                    columnText2.setText(R.string.row);

                    NumberPicker rowPicker2 = (NumberPicker) dialogLayout2.findViewById(R.id.picker2);
                    rowPicker2.setMaxValue(10);
                    rowPicker2.setMinValue(2);
                    rowPicker2.setValue((int) fragment.mProfile.numColumns);
                    TextView rowText2 = (TextView) dialogLayout2.findViewById(R.id.title2);
                    rowText2.setText(R.string.column);


                    builder2.setTitle((int) R.string.pref_desktop_grid_size_title).setView(dialogLayout2).setPositiveButton(R.string.confirm, new GridSizeListener(fragment, columnPicker2, rowPicker2, activity2, 1)).setNegativeButton(R.string.cancel, null).show();
                }
                break;
            case 2:
                //desktop icon text size
                Activity activity3 = fragment.getActivity();
                MaterialAlertDialogBuilder builder3 = new MaterialAlertDialogBuilder(activity3, EffectUtils.getMaterialDialogTheme(activity3));
                View dialogLayout3 = DialogViewInflater.inflateDialogView(builder3, R.layout.preference_seekbar_drawericonsize, null);
                SeekBar seekBar = (SeekBar) dialogLayout3.findViewById(R.id.drawerIconSizeseekBar);
                TextView seekbarText = (TextView) dialogLayout3.findViewById(R.id.drawerIconSizetextView);
                TextView textSizeHint = (TextView) dialogLayout3.findViewById(R.id.drawerIconSizetextHint);
                textSizeHint.setText(R.string.pref_text_size_hint);
                // The stored factor is shown as a percent, so 1.0f becomes progress 100 and the
                // label "100%". The bar tops out at 150, so a stored 1.8f gives the label "180%"
                // while setProgress clamps the bar at 150.
                seekBar.setMax(150);
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity3);
                int progess = (int) (sharedPrefs.getFloat("pref_desktop_text_size", 1.0f) * 100);
                seekbarText.setText(progess + "%");
                seekBar.setProgress(progess);
                // The bar gets SeekBarTextListener with the label and mode 1, and confirm hands it
                // to TextSizeConfirmListener in mode 0.
                seekBar.setOnSeekBarChangeListener(new SeekBarTextListener(seekbarText, 1));

                builder3.setTitle((int) R.string.pref_desktop_text_size_title).setView(dialogLayout3).setPositiveButton(R.string.confirm, new TextSizeConfirmListener(fragment, activity3, seekBar, 0)).setNegativeButton(R.string.cancel, null).show();
                break;
            case 3:
                Activity activity4 = fragment.getActivity();
                // A message-only help dialog with no buttons.
                new MaterialAlertDialogBuilder(activity4, EffectUtils.getMaterialDialogTheme(activity4)).setTitle(R.string.pref_destop_help_on_wallpaper_title).setMessage(R.string.pref_destop_help_on_wallpaper_content).show();
                break;
            case 4:
                // Infinite scrolling and swipe-left are kept exclusive: while infinite scrolling
                // is checked, swipe-left is unchecked. Only allowSwipeLeftPreference is
                // null-checked here, so infiniteScrollingPreference must be set or this throws.
                if (fragment.allowSwipeLeftPreference != null && fragment.infiniteScrollingPreference.isChecked()) {
                    fragment.allowSwipeLeftPreference.setChecked(false);
                    fragment.allowSwipeLeftPreference.shouldCommit();
                }
                break;
            case 5:
                boolean allowSwipeGoogleNow = false;
                // Turning swipe-left on first unchecks infinite scrolling, then checks that a
                // target for the swipe exists.
                if (fragment.allowSwipeLeftPreference.isChecked()) {
                    if (fragment.infiniteScrollingPreference != null) {
                        fragment.infiniteScrollingPreference.setChecked(false);
                        fragment.infiniteScrollingPreference.shouldCommit();
                    }
                    Context context = fragment.getActivity();
                    TwoStatePreference pref = fragment.allowSwipeLeftPreference;
                    boolean hasGoogleNow = false;
                    try {
                        PackageManager pm = context.getPackageManager();
                        // The Google search app counts when it has a launch intent. Otherwise the
                        // system's global search activity counts if any activity resolves for it.
                        // Any exception, such as a null search service, leaves hasGoogleNow false.
                        Intent mIntent = pm.getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
                        if (mIntent == null) {
                            SearchManager searchService = (SearchManager) context.getSystemService("search");
                            ComponentName globalSearch = searchService.getGlobalSearchActivity();
                            Intent searchIntent = new Intent();
                            searchIntent.setComponent(globalSearch);
                            hasGoogleNow = pm.queryIntentActivities(searchIntent, PackageManager.GET_ACTIVITIES).size() > 0;
                        } else {
                            hasGoogleNow = true;
                        }
                    } catch (Exception ignored2) {
                    }
                    allowSwipeGoogleNow = hasGoogleNow;
                    // With no search target the box is unchecked again and a toast says so. The
                    // click returns false in that case and also when swipe-left was unchecked.
                    if (!hasGoogleNow) {
                        pref.setChecked(false);
                        Toast.makeText(context, context.getString(R.string.no_googlenow_and_googlesearch), Toast.LENGTH_SHORT).show();
                    }
                }
                return allowSwipeGoogleNow;
            case 6:
                // Folder icons use the same showIconScaleDialog as desktop icons, which the
                // default branch calls with iconScalePreference.
                DesktopPreFragment.showIconScaleDialog(fragment, fragment.getActivity(), fragment.folderIconScalePreference);
                break;
            case 7:
                //folder icon text size
                Activity activity5 = fragment.getActivity();
                MaterialAlertDialogBuilder builder5 = new MaterialAlertDialogBuilder(activity5, EffectUtils.getMaterialDialogTheme(activity5));
                View dialogLayout5 = DialogViewInflater.inflateDialogView(builder5, R.layout.preference_seekbar_drawericonsize, null);
                SeekBar seekBar5 = dialogLayout5.findViewById(R.id.drawerIconSizeseekBar);
                TextView seekbarText5 = dialogLayout5.findViewById(R.id.drawerIconSizetextView);
                TextView textSizeHint5 = dialogLayout5.findViewById(R.id.drawerIconSizetextHint);
                textSizeHint5.setText(R.string.pref_text_size_hint);
                seekBar5.setMax(150);
                // Uses the same percent mapping as the desktop text size but reads through
                // LauncherPrefs.getFolderTextSize. The label listener runs in mode 2 and the
                // confirm listener in mode 1.
                int progess1 = (int) (LauncherPrefs.getFolderTextSize(activity5) * 100);
                seekbarText5.setText(progess1 + "%");
                seekBar5.setProgress(progess1);
                seekBar5.setOnSeekBarChangeListener(new SeekBarTextListener(seekbarText5, 2));

                builder5.setTitle((int) R.string.pref_desktop_text_size_title).setView(dialogLayout5).setPositiveButton(R.string.confirm, new TextSizeConfirmListener(fragment, activity5, seekBar5, 1)).setNegativeButton(R.string.cancel, null).show();
                break;
            case 8:
                fragment.startActivity(new Intent(fragment.getActivity(), SearchStyleActivity.class));
                break;
            case 9:
                Activity activity6 = fragment.getActivity();
                new MaterialAlertDialogBuilder(activity6, EffectUtils.getMaterialDialogTheme(activity6)).setTitle(R.string.pref_desktop_how_to_add_desktop_title).setMessage(R.string.pref_destop_how_to_add_desktop_content).show();
                break;
            case 10:
                // This box is never left checked here. A notice dialog is shown whose confirm runs
                // ActionClickListener action 8, and the box is unchecked at once whatever the user
                // picks.
                if (fragment.hideNotificationBarPreference.isChecked()) {
                    Activity activity7 = fragment.getActivity();
                    new MaterialAlertDialogBuilder(activity7, EffectUtils.getMaterialDialogTheme(activity7)).setTitle(R.string.pref_more_backup_title).setMessage(R.string.pref_notices_dialog_content).setPositiveButton(R.string.confirm, new ActionClickListener(activity7, 8)).setNegativeButton(R.string.cancel, null).show();
                    fragment.hideNotificationBarPreference.setChecked(false);
                }
                break;
            case 11:
                //show notifications
                if (fragment.showNotificationPreference.isChecked() && !EffectUtils.isNotificationListenerEnabled(fragment.getActivity())) {
                    // Only reached when the box is checked but notification listener access is
                    // off.
                    Activity activity8 = fragment.getActivity();
                    CheckBoxPreference pref8 = fragment.showNotificationPreference;
                    MaterialAlertDialogBuilder builder8 = new MaterialAlertDialogBuilder(activity8, EffectUtils.getMaterialDialogTheme(activity8));
                    builder8.setTitle((int) R.string.pref_desktop_show_notification_title);
                    // Without notificationSupported the dialog only says notifications are
                    // unavailable; otherwise yes runs ActionClickListener action 7 on the
                    // fragment. Either way the box is unchecked at once.
                    if (!LauncherConfig.notificationSupported) {
                        builder8.setMessage(R.string.notify_unavailable).setNegativeButton(R.string.ok, null).show();
                    } else {
                        builder8.setMessage(R.string.pref_desktop_show_notification_content)
                                .setPositiveButton(R.string.yes, new ActionClickListener(fragment, 7))
                                .setNegativeButton(R.string.no, null).show();
                    }
                    fragment.showNotificationPreference.setChecked(false);
                }
                break;
            default:
                // Every action number not matched above, negatives included, opens the desktop
                // icon scale dialog.
                DesktopPreFragment.showIconScaleDialog(fragment, fragment.getActivity(), fragment.iconScalePreference);
                break;

        }
        return false;
    }
}
