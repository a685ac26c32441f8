/*
 * Shows the installed themes in a grid and applies the one the user picks, or offers actions for
 * it. The constructor inflates the layout and reads the saved theme package. initView binds the
 * grid, registers for installed-theme broadcasts, starts a background ThemeRefreshTask and builds
 * the adapter over the themes list. loadThemes parses the theme config JSON into ThemeInfo entries
 * found on disk, sorts them, and records grid positions offset by installedThemes. A tap opens a
 * preview or a download dialog, or shows an apply/uninstall chooser; applyTheme broadcasts the
 * chosen file theme, saves it to preferences and loads its wallpaper in the background, while
 * refresh dismisses the progress dialog and redraws the grid.
 */
package com.welrovan.lib.theme;

import app.tasks.TaskRunnable;

import app.widget.DispatchReceiver;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.dispatch2.DispatchRunnable;

import app.theme.ThemeActionClickListener;
import app.theme.ThemeRefreshTask;
import app.theme.ThemeListAdapter;

import app.service.PrefsStore;

import app.ui.TaggedDispatcher;

import app.widget2.WidgetSortComparator;

import app.media.picker.PhotoPickerHelper;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.lib.theme.config.ThemeConfigService;
import com.welrovan.theme.store.ThemePreviewActivity;
import com.t.launcher.cool.R;

import model.ThemeInfo;

import tasks.BackgroundExecutor;

import app.jalraro.util.EffectUtils;

import constants.ThemeConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeInstalledView extends TabView implements AdapterView.OnItemClickListener {
    public final Context context;
    /**
     * The list the adapter shows; positions passed to onItemClick and applyTheme index into it.
     */
    public final ArrayList themes = new ArrayList();
    /**
     * Entries counted ahead of loadThemes results when positions are computed; onItemClick also
     * uses them to decide whether to offer uninstall.
     */
    public final ArrayList installedThemes = new ArrayList();
    /**
     * Maps a theme package name to its grid index; a later duplicate package overwrites the
     * earlier index.
     */
    public final HashMap positions = new HashMap();
    /** Read by the theme tasks to have this class initialised before they use it. */
    public static int sInitToken;
    public ProgressDialog progressDialog;
    public GridView gridView;
    public ThemeListAdapter adapter;
    public final DispatchReceiver receiver = new DispatchReceiver(this, 2);
    /**
     * Package of the theme currently marked applied; selectIfCurrent compares against it and
     * applyTheme replaces it.
     */
    public String currentPackage;
    public ThemeInfo selectedTheme;
    /**
     * Read once from the default SharedPreferences at construction; it is "" when the key is
     * absent.
     */
    public final String savedPackageName;
    public boolean initialized = false;
    public static final int NONE = 0;

    public ThemeInstalledView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    /**
     * Exceptions from dismiss are swallowed so the adapter is still notified and the grid redraws.
     */
    public final void refresh() {
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        ThemeListAdapter adapter = this.adapter;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * The index is clamped to the last entry, e.g. index 5 with 3 themes applies themes[2];
     * tapping an already applied theme returns before any dialog is shown.
     */
    public final void applyTheme(int index) {
        final Context context = this.context;
        ArrayList themes = this.themes;
        if (index >= themes.size()) index = themes.size() - 1;
        ThemeInfo theme = (ThemeInfo) themes.get(index);
        if (theme.isApplied) return;

        ThemeInfo previousSelected = this.selectedTheme;
        // The previous selection loses its applied flag before the new one is recorded, so at most
        // the new theme is tracked as selected.
        if (previousSelected != null) previousSelected.isApplied = false;
        this.selectedTheme = theme;

        ProgressDialog dialog = new ProgressDialog(context);
        this.progressDialog = dialog;
        dialog.setMessage(context.getString(R.string.applying_theme));
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (theme.isFileTheme) {
            // Clears the applied flag on the first entry whose package equals the old
            // currentPackage, then records the new package, so the grid marks one theme.
            int i = 0;
            while (true) {
                if (i >= themes.size()) {
                    break;
                }
                if (TextUtils.equals(this.currentPackage, ((ThemeInfo) themes.get(i)).packageName)) {
                    ((ThemeInfo) themes.get(i)).isApplied = false;
                    break;
                }
                i++;
            }
            String packageName = theme.packageName;
            this.currentPackage = packageName;
            theme.isApplied = true;

            // The file name is the package name without its first 19 characters; it is broadcast
            // and also stored under theme_file_name.
            String fileName = packageName.substring(19);
            Intent intent = new Intent("ACTION_APPLY_THEME");
            intent.putExtra("EXTRA_THEME_FILE_NAME", fileName);
            intent.putExtra("EXTRA_THEME_PKG", packageName);
            intent.putExtra("EXTRA_THEME_NAME", theme.name);
            // Restricting the broadcast to this app's own package keeps other apps from receiving
            // the apply request.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);

            String storedThemeDir = KKStoreTabHostActivity.storageRoot;
            // File name, package name and display name are each written to the prefs file named by
            // PrefsStore.getPrefsName.
            PrefsStore.getInstance(context).putStringValue(
                    PrefsStore.getPrefsName(context), "theme_file_name", fileName);

            packageName = theme.packageName;  // reuse variable
            PrefsStore.getInstance(context).putStringValue(
                    PrefsStore.getPrefsName(context), "pref_theme_package_name", packageName);

            String themeName = theme.name;
            PrefsStore.getInstance(context).putStringValue(
                    PrefsStore.getPrefsName(context), "theme_name", themeName);

            // Wallpaper lookup order: themePath plus the name without spaces ("Blue Sky" becomes
            // "BlueSky") trying .png then .jpg, then themePath plus the raw name trying .png then
            // .jpg, then external storage under /.Theme/.
            String strippedName = theme.name.replace(" ", "").trim();
            String wallpaperPath = androidx.fragment.app.AppHelpers.appendTexts(new StringBuilder(), theme.themePath, strippedName, "/wallpaper.jpg");
            String pngPath = wallpaperPath.replace(".jpg", ".png");
            if (EffectUtils.fileExists(pngPath)) {
                loadWallpaper(pngPath);
            } else if (EffectUtils.fileExists(wallpaperPath)) {
                loadWallpaper(wallpaperPath);
            } else {
                String altPath = PhotoPickerHelper.appendStringsToBuilder(
                        new StringBuilder().append(theme.themePath), theme.name, "/wallpaper.jpg");
                pngPath = altPath.replace(".jpg", ".png");
                if (EffectUtils.fileExists(pngPath)) {
                    loadWallpaper(pngPath);
                } else if (EffectUtils.fileExists(altPath)) {
                    loadWallpaper(altPath);
                } else {
                    try {
                        // When no wallpaper exists, or reading external storage throws, refresh
                        // runs directly so the progress dialog does not stay open.
                        String fallbackPath = Environment.getExternalStorageDirectory() + "/.Theme/" + strippedName + "/wallpaper.jpg";
                        if (EffectUtils.fileExists(fallbackPath)) {
                            loadWallpaper(fallbackPath);
                        } else {
                            refresh();
                        }
                    } catch (Exception e) {
                        refresh();
                    }
                }
            }
        } else {
            // Non-file themes are handed to a DispatchRunnable posted 100 ms later; the progress
            // dialog is already showing at this point.
            this.postDelayed(new DispatchRunnable(this, theme, false, 2), 100L);
        }
    }

    /**
     * Runs the wallpaper work as a TaskRunnable off the main thread and hands its result to a
     * TaggedDispatcher bound to this view.
     */
    public final void loadWallpaper(String wallpaperPath) {
        e_2.runInBackground(new TaskRunnable(8, this, wallpaperPath), new TaggedDispatcher(this, 9));
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null package matches a null currentPackage
     * and that theme becomes selectedTheme.
     */
    public final boolean selectIfCurrent(String packageName, ThemeInfo theme) {
        if (TextUtils.equals(packageName, this.currentPackage)) {
            this.selectedTheme = theme;
            return true;
        }
        return false;
    }

    public void setupAdapter() {
        Object previewPreloadArray = ThemeListAdapter.PREVIEW_NAMES;
        // The adapter wraps the themes list object itself, so later changes to it show after
        // notifyDataSetChanged.
        this.adapter = new ThemeListAdapter(this.context, this.themes);
        this.gridView.setAdapter(this.adapter);
    }

    public void onInstalledLoaded(ArrayList<ThemeInfo> installedList) {
        // override in subclass if needed
    }

    public final void initView() {
        // The grid must be bound first because setupAdapter, called at the end, sets the adapter
        // on gridView.
        this.gridView = (GridView) this.findViewById(R.id.grid_view);
        this.gridView.setOnItemClickListener(this);
        IntentFilter filter = new IntentFilter("action_installed_theme");
        try {
            // A failed registration is only logged, so the grid is still built and loaded.
            ContextCompat.registerReceiver(this.context, this.receiver, filter, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The hook receives installedThemes before the background refresh starts.
        this.onInstalledLoaded(this.installedThemes);
        BackgroundExecutor.execute(new ThemeRefreshTask(this, 0));
        setupAdapter();
    }

    public final void unregisterInstallReceiver() {
        try {
            // Exceptions, such as when the receiver was never registered, are ignored.
            this.context.unregisterReceiver(this.receiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds and returns a new list without touching themes; the only field it writes is
     * positions.
     */
    public final ArrayList loadThemes() {
        ArrayList result = new ArrayList();
        JSONObject config = null;
        try {
            // Escaped slashes are unescaped before parsing; a parse failure leaves config null and
            // the method returns an empty list.
            String configStr = ThemeConfigService.getConfigJson().replace("\\/", "/");
            config = new JSONObject(configStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (config != null) {
            try {
                // try "data" key first
                JSONArray themeArray = config.optJSONArray("data");
                if (themeArray == null) {
                    themeArray = config.optJSONArray("themes");
                }

                if (themeArray != null) {
                    for (int i = 0; i < themeArray.length(); i++) {
                        JSONObject json = themeArray.optJSONObject(i);
                        ThemeInfo theme = new ThemeInfo();
                        theme.packageName = json.optString("package_name");
                        Canvas canvas = ThemeConstants.canvas;
                        String lang = Locale.getDefault().getLanguage().toLowerCase();

                        // use Chinese or English based on locale
                        String displayKey = lang.equalsIgnoreCase("zh") ? "theme_name_cn" : "theme_name_en";
                        theme.name = json.optString(displayKey);
                        theme.themePath = KKStoreTabHostActivity.getThemePlayDir();
                        theme.previewUrl = json.optString("theme_preview");

                        JSONArray previewList = json.optJSONArray("theme_preview_list");
                        if (previewList != null) {
                            for (int j = 0; j < previewList.length(); j++) {
                                String previewUrl = previewList.getString(j);
                                if (!TextUtils.isEmpty(previewUrl)) {
                                    theme.previewList.add(previewUrl);
                                }
                            }
                        }

                        int tag = json.optInt("new_hot_tag");
                        theme.apkUrl = json.optString("apk_url");
                        theme.launcherTag = json.optString("launcher_tag");
                        theme.isPrime = json.optInt("prime_tag") > 0;
                        if (TextUtils.equals(theme.launcherTag, null)) theme.isPrime = true;
                        theme.isFileTheme = true;
                        // The theme is marked applied, and becomes selectedTheme, when its package
                        // equals currentPackage.
                        theme.isApplied = this.selectIfCurrent(theme.packageName, theme);

                        String fileName = theme.packageName.substring(19);
                        File localFile = new File(theme.themePath + fileName);

                        if (!TextUtils.isEmpty(null) &&
                                TextUtils.equals(null, theme.launcherTag)) {
                            theme.themePath = KKStoreTabHostActivity.getThemePlayDir();
                            if (localFile.exists()) theme.lastModified = localFile.lastModified();
                        } else {
                            // The theme file is searched in the play dir, then getThemeDir, then
                            // getExternalThemeDir, then external storage /.Theme/; themePath is
                            // set to the directory where it was found, along with its modification
                            // time.
                            if (localFile.exists()) {
                                theme.lastModified = localFile.lastModified();
                            } else {
                                localFile = new File(KKStoreTabHostActivity.getThemeDir(), fileName);
                                localFile.toString();
                                if (localFile.exists()) {
                                    theme.themePath = KKStoreTabHostActivity.getThemeDir();
                                    theme.lastModified = localFile.lastModified();
                                } else {
                                    localFile = new File(KKStoreTabHostActivity.getExternalThemeDir(), fileName);
                                    localFile.toString();
                                    if (localFile.exists()) {
                                        theme.themePath = KKStoreTabHostActivity.getExternalThemeDir();
                                        theme.lastModified = localFile.lastModified();
                                    } else {
                                        try {
                                            String extPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                                            theme.themePath = extPath + "/.Theme/";
                                            localFile = new File(theme.themePath + fileName);
                                            if (localFile.exists()) {
                                                theme.lastModified = localFile.lastModified();
                                                // At the last location the theme is added only if
                                                // the file exists, and continue skips the add below;
                                                // a theme found nowhere is dropped.
                                                result.add(theme);
                                            }
                                            continue;
                                        } catch (Exception ignored) {
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                        result.add(theme);
                    }
                }
            } catch (Exception e) {
                // Any exception ends parsing, and the themes gathered so far are still sorted and
                // returned.
                e.printStackTrace();
            }
        }

        if (!f.isNullOrEmpty(result)) {
            Collections.sort(result, new WidgetSortComparator(2));
            for (int i = 0; i < result.size(); i++) {
                // Positions follow the installed entries: with 2 installed themes and 3 results
                // the packages map to 2, 3 and 4.
                this.positions.put(((ThemeInfo) result.get(i)).packageName, this.installedThemes.size() + i);
            }
        }
        return result;
    }

    public final void reloadThemes() {
        BackgroundExecutor.execute(new ThemeRefreshTask(this, 1));
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ArrayList themes = this.themes;
        ThemeInfo theme = (ThemeInfo) themes.get(position);
        Context context = this.context;

        if (theme.isFileTheme && !TextUtils.isEmpty(null) &&
                TextUtils.equals(null, theme.launcherTag) && theme.lastModified == 0L) {
            Activity activity = (Activity) context;
            if (KKStoreTabHostActivity.dialogShown) {
                ArrayList previewThemes = ThemePreviewActivity.loadedThemes;
                e_2.openThemePreview(this.getContext(), theme);
                return;
            }
            ThemeOnlineView.showDownloadDialog(activity, theme.apkUrl, theme.themePath);
            return;
        }

        // File themes, and themes whose launcherTag equals null, open a preview when dialogShown
        // is set instead of the chooser.
        if (KKStoreTabHostActivity.dialogShown && (theme.isFileTheme || TextUtils.equals(theme.launcherTag, null))) {
            ArrayList previewThemes = ThemePreviewActivity.loadedThemes;
            e_2.openThemePreview(this.getContext(), theme);
            return;
        }

        Context ctx = context;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx, R.style.LibTheme_MD_Dialog);
        String packageName = ((ThemeInfo) themes.get(position)).packageName;

        ArrayList options = new ArrayList();
        // Apply is always offered as the first option.
        options.add(context.getString(R.string.theme_apply));

        boolean shouldAddUninstall = true;
        // Uninstall is hidden for this app's own package, and when the f.H check passes and
        // installedThemes has an entry with the same package.
        if (TextUtils.equals(context.getPackageName(), packageName)) {
            shouldAddUninstall = false;
        } else {
            ArrayList installed = this.installedThemes;
            if (f.H(installed)) {
                for (int i = 0; i < installed.size(); i++) {
                    if (TextUtils.equals(((ThemeInfo) installed.get(i)).packageName, packageName)) {
                        shouldAddUninstall = false;
                        break;
                    }
                }
            }
        }
        if (shouldAddUninstall) {
            options.add(context.getString(R.string.theme_uninstall));
        }

        String[] itemArray = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            itemArray[i] = (String) options.get(i);
        }

        // The listener receives the labels, the tapped position and the package, so it can act on
        // the chosen label for that theme.
        builder.setItems(itemArray, new ThemeActionClickListener(this, itemArray, position, packageName));

        MaterialShapeDrawable background = (MaterialShapeDrawable) builder.getBackground();
        if (background != null) {
            // Corners are rounded only when the builder exposes a shape background.
            float corner = this.getResources().getDimension(R.dimen.round_corner_20);
            background.setCornerSize(corner);
        }

        // The list view and window exist only after show, so width and divider are set afterwards.
        AlertDialog dialog = builder.show();
        ListView listView = dialog.getListView();
        if (listView != null) {
            ViewGroup.LayoutParams lp = listView.getLayoutParams();
            if (lp != null) {
                lp.width = (int) this.getResources().getDimension(R.dimen.theme_install_choose_list_wigth);
            }
            Drawable divider = this.getResources().getDrawable(R.drawable.list_divider_material);
            listView.setDivider(divider);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            int width = (int) this.getResources().getDimension(R.dimen.theme_install_choose_list_wigth);
            // The window width is fixed to the same dimension as the list so the two match.
            window.setLayout(width, -2);
        }
    }

    public ThemeInstalledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates theme_list_view into this view; initView later looks up grid_view from it.
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);

        String storageRoot = KKStoreTabHostActivity.storageRoot;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String pkgName = context.getPackageName();
        this.savedPackageName = prefs.getString("pref_theme_package_name", "");
    }
}
