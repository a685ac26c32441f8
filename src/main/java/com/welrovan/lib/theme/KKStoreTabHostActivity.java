/*
 * A tab activity with a theme tab and a wallpaper tab, each backed by its own activity, plus
 * static storage-path helpers. initStorage sets the storage root from the app's external files
 * directory and pushes a derived wallpaper path into two FileUtils fields; every path getter
 * depends on that having run. onCreate prepares storage and styles a white status bar. It then
 * adds both tabs and builds radio buttons with state-dependent icons as the visible tab bar. It
 * selects the starting tab from an intent extra and registers a window-layout listener, which
 * onDestroy removes. onPause and onResume report to MobclickAgent.
 */
package com.welrovan.lib.theme;

import app.media.picker.PhotoPickerHelper;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.WindowInfoTracker;

import app.theme.RadioCheckListener;
import app.theme.FoldingInfoConsumer;

import com.android.wallpaper.module.o_2;
import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

import util.DimenUtils;

import storage.FileUtils;

import java.io.File;

public class KKStoreTabHostActivity extends TabActivity {
    public static final String TAG = "KKStoreTabHostActivity";

    /**
     * Stays null until initStorage finds an external files directory. Before then, string
     * concatenation in getRootDir produces "null" as the prefix.
     */
    public static String storageRoot;
    /**
     * Starts empty and changes only when initStorage gets a non-empty subDir, so a later empty
     * call keeps the earlier value.
     */
    public static String themeSubDir = "";

    /**
     * For example, with storageRoot "/a/files" and an empty themeSubDir, this returns "/a/files"
     * and getThemeDir returns "/a/files/.Theme/".
     */
    public static String getRootDir() {
        return storageRoot + themeSubDir;
    }

    public static String getThemeDir() {
        return getRootDir() + "/.Theme/";
    }

    /**
     * Unlike getThemeDir, this passes only storageRoot and the suffix, leaving themeSubDir out.
     */
    public static String getExternalThemeDir() {
        StringBuilder sb = new StringBuilder();
        return PhotoPickerHelper.appendStringsToBuilder(sb, storageRoot, "/.Theme/");
    }

    public static String getThemePlayDir() {
        StringBuilder sb = new StringBuilder();
        return PhotoPickerHelper.appendStringsToBuilder(sb, storageRoot, "/.ThemePlay/");
    }

    public static void initStorage(Context context, String subDir) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if (!TextUtils.isEmpty(subDir)) {
            themeSubDir = subDir;
        }
        // A null external directory, when storage is unavailable, leaves storageRoot and both
        // FileUtils paths unchanged.
        if (externalFilesDir != null) {
            String path = externalFilesDir.getPath();
            storageRoot = path;
            // storageRoot is assigned on the line above first because getRootDir reads it to build
            // the wallpaper path.
            FileUtils.rootPath = KKStoreTabHostActivity.getRootDir() + "/wallpaper/";
            util.FileUtils.dir = FileUtils.rootPath;
        }
    }

    public static void launch(Context context, String tabString) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start this
        // screen.
        intent.setFlags(268435456);
        intent.putExtra("show_dialog_key", false);
        // A null tabString adds no extra, so onCreate falls back to the theme tab.
        if (tabString != null) {
            intent.putExtra("EXTRA_TAB_STRING", tabString);
        }
        context.startActivity(intent);
    }

    public TabHost tabHost;
    public RadioGroup tabRadioGroup;
    public static boolean dialogShown;
    public WindowInfoTrackerCallbackAdapter windowInfoTracker;
    public final FoldingInfoConsumer windowLayoutConsumer = new FoldingInfoConsumer(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Drawable drawable;
        // Device metrics are read before super.onCreate and before the layout is set.
        o_2.readDeviceMetrics(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_main_activity);
        // Storage is initialised only if no earlier call set a root. If it is still empty
        // afterwards, the user gets a toast and the screen carries on loading.
        if (TextUtils.isEmpty(storageRoot)) {
            initStorage(this, "");
        }
        if (TextUtils.isEmpty(storageRoot)) {
            Toast.makeText(this, R.string.sd_card_check_msg, Toast.LENGTH_LONG).show();
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The light-status-bar flag switches to dark status icons, which stay readable on the
        // white status bar colour set below.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        window.setStatusBarColor(getResources().getColor(R.color.color_white));
        if (getIntent() != null) {
            // dialogShown is static, so the last launched instance's value is seen by all code
            // reading it.
            dialogShown = getIntent().getBooleanExtra("show_dialog_key", false);
        }

        tabHost = getTabHost();
        TabWidget tabWidget = tabHost.getTabWidget();
        tabWidget.setStripEnabled(false);

        TabHost.TabSpec ts_theme = tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(this, ThemeTabActivity.class));
        tabHost.addTab(ts_theme);


        TabHost.TabSpec ts_wallpaper = tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(this, WallpaperTabActivity.class));
        tabHost.addTab(ts_wallpaper);


        tabRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        // The listener is attached before any check() call below, so the initial selection also
        // goes through it.
        tabRadioGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 0));
        Resources resources = getResources();
        resources.getDimension(R.dimen.app_icon_size);
        resources.getDimension(R.dimen.app_icon_size_large);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // tab_icon_size is the pixel value returned for 28 dp. It is used as the bounds of every
        // tab icon and state list.
        int tab_icon_size = (int) DimenUtils.dpToPx(28.0f, displayMetrics);
        DimenUtils.dpToPx(0.0f, displayMetrics);
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;

        // A StateListDrawable uses the first state that matches, in the order added. Here that is
        // pressed, then checked (both primary tint), then unchecked (grey 0xFF6C6C6C).
        StateListDrawable ThemeDrawable = new StateListDrawable();
        Drawable IconT = getResources().getDrawable(R.drawable.play_tab_theme_light);
        IconT.setColorFilter(new PorterDuffColorFilter(getResources().getColor((R.color.theme_color_primary)), mode));
        IconT.setBounds(0, 0, tab_icon_size, tab_icon_size);
        ThemeDrawable.addState(new int[]{android.R.attr.state_pressed}, IconT);
        drawable = IconT.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.theme_color_primary), mode));
        drawable.setBounds(0, 0, tab_icon_size, tab_icon_size);
        ThemeDrawable.addState(new int[]{android.R.attr.state_checked}, drawable);
        IconT = getResources().getDrawable(R.drawable.play_tab_theme);
        IconT.setBounds(0, 0, tab_icon_size, tab_icon_size);
        IconT.setColorFilter(new PorterDuffColorFilter(0xFF6C6C6C, mode));
        ThemeDrawable.addState(new int[]{-android.R.attr.state_checked}, IconT);
        ThemeDrawable.setBounds(0, 0, tab_icon_size, tab_icon_size);

        //Create Tab Button
        RadioButton button_theme = (RadioButton) LayoutInflater.from(this).inflate(R.layout.theme_store_tab_radio_button_layout, tabRadioGroup, false);
        button_theme.setId(R.id.theme_tab);
        button_theme.setText(R.string.play_theme_tab_title);
        tabRadioGroup.addView(button_theme);
        ThemeDrawable.setBounds(0, 0, tab_icon_size, tab_icon_size);
        button_theme.setCompoundDrawablePadding(0);
        // setCompoundDrawables uses each drawable's current bounds, which is why the bounds are
        // set explicitly beforehand.
        button_theme.setCompoundDrawables(null, ThemeDrawable, null, null);

        StateListDrawable wallpaperDrawable = new StateListDrawable();
        Drawable IconA = getResources().getDrawable(R.drawable.play_tab_wallpaper_light);
        IconA.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.theme_color_primary), mode));
        IconA.setBounds(0, 0, tab_icon_size, tab_icon_size);
        wallpaperDrawable.addState(new int[]{android.R.attr.state_pressed}, IconA);
        drawable = IconA.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.theme_color_primary), mode));
        drawable.setBounds(0, 0, tab_icon_size, tab_icon_size);
        wallpaperDrawable.addState(new int[]{android.R.attr.state_checked}, drawable);
        IconA = getResources().getDrawable(R.drawable.play_tab_wallpaper);
        IconA.setBounds(0, 0, tab_icon_size, tab_icon_size);
        IconA.setColorFilter(new PorterDuffColorFilter(0xFF6C6C6C, PorterDuff.Mode.SRC_IN));
        wallpaperDrawable.addState(new int[]{-android.R.attr.state_checked}, IconA);
        wallpaperDrawable.setBounds(0, 0, tab_icon_size, tab_icon_size);


        //Create Tab Button
        RadioButton button_wallpaper = (RadioButton) LayoutInflater.from(this).inflate(R.layout.theme_store_tab_radio_button_layout, tabRadioGroup, false);
        button_wallpaper.setId(R.id.wallpaper_tab);
        tabRadioGroup.addView(button_wallpaper);
        button_wallpaper.setText(R.string.play_wallpaper_tab_title);
        wallpaperDrawable.setBounds(0, 0, tab_icon_size, tab_icon_size);
        button_wallpaper.setCompoundDrawablePadding(0);
        button_wallpaper.setCompoundDrawables(null, wallpaperDrawable, null, null);


        // Only the exact extra "WALLPAPER" selects the wallpaper tab; any other value, or no
        // extra, selects the theme tab.
        String extra = null;
        if (getIntent() != null) {
            extra = getIntent().getStringExtra("EXTRA_TAB_STRING");
        }
        if (extra != null) {
            if (TextUtils.equals(extra, "WALLPAPER")) {
                tabRadioGroup.check(R.id.wallpaper_tab);
            } else {
                tabRadioGroup.check(R.id.theme_tab);
            }
        } else {
            tabRadioGroup.check(R.id.theme_tab);
        }

        windowInfoTracker = new WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(this));
        // Window-layout updates reach windowLayoutConsumer on the main thread. The registration is
        // paired with its removal in onDestroy.
        windowInfoTracker.addWindowLayoutInfoListener(this, androidx.core.content.ContextCompat.getMainExecutor(this), windowLayoutConsumer);
    }

    @Override
    public final void onDestroy() {
        // The null check covers the case where onCreate did not reach the tracker setup.
        if (windowInfoTracker != null) {
            windowInfoTracker.removeWindowLayoutInfoListener(windowLayoutConsumer);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The MobclickAgent pause and resume calls are paired, one per lifecycle callback.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
