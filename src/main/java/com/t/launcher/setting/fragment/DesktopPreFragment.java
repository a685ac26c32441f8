/*
 * Builds the desktop settings screen from preference_desktop and wires each row found to listener
 * objects, most of which receive this fragment. Summaries are filled from stored values and the
 * inherited profile. Public fields keep rows that code holding this fragment, such as
 * showIconScaleDialog, can compare or update later. Images returned for request code 2 flow
 * through onActivityResult into saveWallpaperBitmap, which writes temp.png, selects a folder
 * preview background entry and sets wallpaperChanged.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.solririo.preferencelib.fragments.PreferenceClickListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.CheckBoxPreference;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.launcher.setting.sub.IconListPreference;
import com.t.launcher.setting.sub.IconListPreference2;
import app.jalraro.util.EffectUtils;
import launcher.prefs.LauncherPrefs;

import java.io.IOException;
import java.io.InputStream;

public class DesktopPreFragment extends SettingPreFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set to true only by saveWallpaperBitmap after both temp.png writes succeed, and never reset
     * in this class.
     */
    public boolean wallpaperChanged = false;

    /**
     * Each row is null until onCreate assigns it, and stays null if its key is missing.
     * showIconScaleDialog compares the scale rows by identity.
     */
    public Preference      gridSizePreference                     = null;
    public Preference      textSizePreference                     = null;
    public Preference      iconScalePreference                    = null;
    public Preference      folderTextSizePreference               = null;
    public Preference      folderIconScalePreference              = null;
    public IconListPreference2 folderPreviewBackgroundPreference = null;
    public ColorPickerPreference folderBackgroundColorPreference = null;
    public ColorPickerPreference sideBarBackgroundColorPreference= null;
    public CheckBoxPreference hideNotificationBarPreference      = null;
    public CheckBoxPreference showNotificationPreference         = null;
    public CheckBoxPreference infiniteScrollingPreference         = null;
    public CheckBoxPreference allowSwipeLeftPreference         = null;
    public Preference      maxFolderGridSizePreference = null;
    public CheckBoxPreference      transparentStatusBarPreference = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        addPreferencesFromResource(R.xml.preference_desktop);

        gridSizePreference = findPreference("pref_desktop_grid_size");
        if (gridSizePreference != null) {
            // Each DesktopPreferenceClickListener receives this fragment and a code, and the codes
            // used in this method run from 0 to 12 with no repeats.
            gridSizePreference.setOnPreferenceClickListener(new DesktopPreferenceClickListener(this, 1));
        }

        Preference searchBarPreference = (CheckBoxPreference) findPreference("pref_persistent_search_bar");
        if (searchBarPreference != null) {
            // Unlike the others, this handler also receives the search bar row itself along with
            // the fragment.
            searchBarPreference.setOnPreferenceClickListener(new PreferenceClickHandler2(this, searchBarPreference, 0));
        }

        Preference style = findPreference("pref_search_bar_style");
        if(style != null) {
            style.setOnPreferenceClickListener(new DesktopPreferenceClickListener(this, 8));
        }

        CheckBoxPreference lockDesktopPreference = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        if (lockDesktopPreference != null) {
            // Lock desktop and transparent status bar use the library PreferenceClickListener,
            // which gets only an integer code and no fragment.
            lockDesktopPreference.setOnPreferenceClickListener(new PreferenceClickListener(3));
        }

        Preference addDesktop = findPreference("pref_destop_how_to_add_desktop");
        if (addDesktop != null) {
            addDesktop.setOnPreferenceClickListener(new DesktopPreferenceClickListener(this, 9));
        }

        hideNotificationBarPreference = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
        if (hideNotificationBarPreference != null) {
                    hideNotificationBarPreference.setOnPreferenceClickListener(new DesktopPreferenceClickListener(this, 10));
        }

        transparentStatusBarPreference = (CheckBoxPreference) findPreference("pref_desktop_transparent_status_bar_clone");
        if(transparentStatusBarPreference != null) {
            transparentStatusBarPreference.setOnPreferenceClickListener(new PreferenceClickListener(4));
        }

        showNotificationPreference = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        if (showNotificationPreference != null) {
            showNotificationPreference.setOnPreferenceClickListener(new DesktopPreferenceClickListener(this, 11));
        }

        iconScalePreference = findPreference("pref_desktop_icon_scale");
        if (iconScalePreference != null) {
            Activity activity = getActivity();
            // The summary shows the stored scale as a whole percent, truncated by the int cast, so
            // a scale of 1.25 shows 125%.
            int value = (int) (100 * LauncherPrefs.getDesktopIconScale(activity));
            iconScalePreference.setSummary(value + "%");
            iconScalePreference.setOnPreferenceClickListener(new DesktopPreferenceClickListener(this, 12));
        }

        textSizePreference = findPreference("pref_desktop_text_size");
        if (textSizePreference != null) {
            Activity activity = getActivity();
            // Text size is read straight from default shared preferences with 1.0 as the fallback,
            // so an unset value shows 100%.
            int value = (int) (100 * PreferenceManager.getDefaultSharedPreferences(activity)
                    .getFloat("pref_desktop_text_size", 1.0F));
            textSizePreference.setSummary(value + "%");

            textSizePreference.setOnPreferenceClickListener(new DesktopPreferenceClickListener(this, 2));
        }

        IconListPreference selectWallpaperPreference = (IconListPreference) findPreference("pref_desktop_style_to_select_wallpaper");
        if (selectWallpaperPreference != null) {
            // The stored string is parsed as an index into entryValues, with "0" as the default,
            // so a stored "2" selects entryValues[2]. The value must parse as an int and lie
            // inside the array, or this throws.
            int value = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getString("pref_desktop_style_to_select_wallpaper", "0"));
            CharSequence[] entryValues = selectWallpaperPreference.entryValues;
            if (entryValues != null) {
                selectWallpaperPreference.setSelectedValue(entryValues[value].toString());
            }
        }

        Preference helpWallpaperPreference = findPreference("pref_destop_help_on_wallpaper");
        if (helpWallpaperPreference != null) {
            helpWallpaperPreference.setOnPreferenceClickListener(new DesktopPreferenceClickListener(this, 3));
        }

        // Both rows are looked up before any listener is attached, and each listener is attached
        // only if its own row exists.
        allowSwipeLeftPreference = (CheckBoxPreference) findPreference("pref_enable_allow_swipe_left");
        infiniteScrollingPreference = (CheckBoxPreference) findPreference("pref_destop_enable_infinite_scrolling");
        if (infiniteScrollingPreference != null) {
            infiniteScrollingPreference.setOnPreferenceClickListener(new DesktopPreferenceClickListener(this, 4));
        }
        if(allowSwipeLeftPreference != null){
                    allowSwipeLeftPreference.setOnPreferenceClickListener(new DesktopPreferenceClickListener(this, 5));
        }

        maxFolderGridSizePreference = findPreference("pref_max_folder_grid_size");
        // All folder settings below are wired only when the max folder grid size row exists.
        // Without it, the folder preview, scale, text size and style rows get no listeners.
        if(maxFolderGridSizePreference != null) {
            maxFolderGridSizePreference.setOnPreferenceClickListener(new DesktopPreferenceClickListener(this, 0));

            Preference multAddPreference = findPreference("pref_folder_mult_add");

            folderBackgroundColorPreference = (ColorPickerPreference) findPreference("pref_folder_background_color");

            ColorPickerPreference iconLabelColorPreference = (ColorPickerPreference) findPreference("pref_folder_icon_label_color");

            // Initialize the folder preview background style
            folderPreviewBackgroundPreference = (IconListPreference2) findPreference("pref_key_folder_preview_background");
            if (folderPreviewBackgroundPreference != null) {
                Context context = mContext;
                // The preview background row is disabled while the preview style is "clip". Any
                // other style, including the "line" default, leaves its enabled state unchanged.
                if (PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("pref_key_folder_preview_style", "line").equals("clip")) {
                    folderPreviewBackgroundPreference.setEnabled(false);
                }

                folderPreviewBackgroundPreference.setOnPreferenceChangeListener(new DesktopPreferenceChangeListener(this, DEFAULT_VALUE));
            }

            IconListPreference folderPreviewStylePreference = (IconListPreference) findPreference("pref_key_folder_preview_style");
            if (folderPreviewStylePreference != null) {
                folderPreviewStylePreference.setOnPreferenceChangeListener(new DesktopPreferenceChangeListener(this, 1));
            }

            folderIconScalePreference = findPreference("pref_folder_icon_scale");
            if (folderIconScalePreference != null) {
                // Folder icon scale and folder text size both come from LauncherPrefs and show as
                // truncated percentages, so 0.5 shows 50%.
                int value = (int) (100 * LauncherPrefs.getFolderIconScale(mContext));
                folderIconScalePreference.setSummary(value + "%");
                folderIconScalePreference.setOnPreferenceClickListener(new DesktopPreferenceClickListener(this, 6));
            }

            folderTextSizePreference = findPreference("pref_folder_text_size");
            if (folderTextSizePreference != null) {
                int value = (int) (100 * LauncherPrefs.getFolderTextSize(mContext));
                folderTextSizePreference.setSummary(value + "%");

                folderTextSizePreference.setOnPreferenceClickListener(new DesktopPreferenceClickListener(this, 7));
            }

            Preference transitionAnimationPreference = findPreference("pref_folder_transition_animation");

            Preference maxFolderGridSizePreference = findPreference("pref_max_folder_grid_size");

            IconListPreference folderStylePreference = (IconListPreference) findPreference("pref_folder_style");
            if (folderStylePreference != null) {
                // The style change listener gets the transition animation and max grid size rows
                // as well as this fragment.
                folderStylePreference.setOnPreferenceChangeListener(new StylePreferenceChangeListener(this, transitionAnimationPreference, maxFolderGridSizePreference, DEFAULT_VALUE));
                // Three style checks run in order, and each one that holds stores white as the
                // folder icon label color each time the screen is created. It also disables the
                // transition animation and background color rows. The first check enables max
                // folder grid size and the other two disable it, so a later check wins if several
                // hold.
                if (LauncherPrefs.isNote9FolderStyle(mContext)) {
                    LauncherPrefs.setFolderIconLabelColor(Color.WHITE, mContext);
                    transitionAnimationPreference.setEnabled(false);
                    maxFolderGridSizePreference.setEnabled(true);
                    folderBackgroundColorPreference.setEnabled(false);
                }
                if (LauncherPrefs.isMiFolderStyle(mContext)) {
                    LauncherPrefs.setFolderIconLabelColor(Color.WHITE, mContext);
                    transitionAnimationPreference.setEnabled(false);
                    maxFolderGridSizePreference.setEnabled(false);
                    folderBackgroundColorPreference.setEnabled(false);
                }

                if (LauncherPrefs.isEmuiFolderStyle(mContext)) {
                    LauncherPrefs.setFolderIconLabelColor(Color.WHITE, mContext);
                    transitionAnimationPreference.setEnabled(false);
                    maxFolderGridSizePreference.setEnabled(false);
                    folderBackgroundColorPreference.setEnabled(false);
                }
            }
        }

        sideBarBackgroundColorPreference = (ColorPickerPreference) findPreference("pref_side_bar_inlauncher_background_color");

        // Without the charge flag, the transparent status bar, icon scale and side bar color rows
        // get the pro layout and the premium setup.
        if (!isCharge) {
            transparentStatusBarPreference.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupPremiumPreference(getActivity(), transparentStatusBarPreference);
            if (iconScalePreference != null) {
                iconScalePreference.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.setupPremiumPreference(getActivity(), iconScalePreference);
            }

            if (sideBarBackgroundColorPreference != null) {
                sideBarBackgroundColorPreference.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.setupPremiumPreference(getActivity(), sideBarBackgroundColorPreference);
            }
        }

        // The grid summary is columns by rows from the profile, each cast to int, so 5 columns and
        // 6 rows show "5 x 6". This line expects the grid size row to have been found.
        gridSizePreference.setSummary((int) mProfile.numColumns + " x " + (int) mProfile.numRows);
    }

    /**
     * Shows a dialog with a seek bar for the desktop or folder icon scale. The starting value is
     * picked by comparing preference by identity with the fragment's two scale fields, and any
     * other preference leaves it at 0. OK hands the fragment, row, activity and seek bar to
     * IconScaleConfirmListener, and cancel closes without changes.
     */
    public static void showIconScaleDialog(DesktopPreFragment fragment, final Activity activity, final Preference preference) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.preference_seekbar_drawericonsize, null);

        SeekBar seekBar = (SeekBar) layout.findViewById(R.id.drawerIconSizeseekBar);
        final TextView textView = (TextView) layout.findViewById(R.id.drawerIconSizetextView);
        int value = 0;

        if (preference == fragment.iconScalePreference) {
            value = (int) (100 * LauncherPrefs.getDesktopIconScale(activity));
        } else if (preference == fragment.folderIconScalePreference) {
            value = (int) (100 * LauncherPrefs.getFolderIconScale(activity));
        }

        textView.setText(value + "%");
        // the seek bar starts at 50%
        seekBar.setProgress(value - 50);
        // The seek bar listener receives the percent text view and code 0.
        seekBar.setOnSeekBarChangeListener(new SeekBarTextListener(textView, DEFAULT_VALUE));

        new MaterialAlertDialogBuilder(activity, EffectUtils.getMaterialDialogTheme(activity))
                .setTitle(R.string.pref_icon_scale_title)
                .setView(layout)
                .setPositiveButton(R.string.ok, new IconScaleConfirmListener(fragment, preference, activity, seekBar))
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results with non-null data are handled, and only for request code 2.
        // Anything else is ignored after the superclass call.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            if (requestCode == 2) {
                Uri uri = data.getData();

                try {
                    Bundle bundle = data.getExtras();
                    // A Bitmap under the "data" extra is used when present. Otherwise null is
                    // passed, and the image is decoded from the URI. Any exception is logged and
                    // dropped.
                    Object object = bundle != null ? bundle.get("data") : null;
                    saveWallpaperBitmap(uri, object instanceof Bitmap ? (Bitmap) object : null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes ownership of the bitmap and recycles it at the end whether or not the writes succeed,
     * so callers must not use it afterwards. Without a bitmap it decodes one from the URI, and if
     * both are null or decoding fails, nothing else happens.
     */
    public final void saveWallpaperBitmap(Uri uri, Bitmap bitmap) {
        if (bitmap == null && uri != null) {
            try (InputStream inputStream = getActivity().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (bitmap != null) {
            // The bitmap is passed through centerSquare, and the returned result is what gets
            // saved.
            Bitmap prepareBitmap = com.bumptech.glide.e_2.centerSquare(bitmap);

            try {
                String path = com.bumptech.glide.f.getExternalStoragePath() + "/temp.png";
                com.bumptech.glide.f.saveBitmap(prepareBitmap, path);
                // The same image is saved as temp.png in two directories. If either write throws
                // IOException, the entry selection and the wallpaperChanged update below are
                // skipped.
                com.bumptech.glide.f.saveBitmap(prepareBitmap, com.bumptech.glide.f.getPicturesPath() + "/temp.png");

                IconListPreference2 backgroundPreference = folderPreviewBackgroundPreference;
                CharSequence[] entryValues = backgroundPreference.entryValues;
                if (entryValues != null) {
                    // Selects entry 8 of the preview background list, which needs at least nine
                    // entries and folderPreviewBackgroundPreference set by onCreate.
                    backgroundPreference.setSelectedValue(entryValues[8].toString());
                }
                wallpaperChanged = true;
            } catch (IOException e) {

            }

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

}
