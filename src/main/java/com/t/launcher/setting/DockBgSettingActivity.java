/*
 * Settings screen for the dock background. It loads the enable flag, shape, colour, alpha and
 * navigation-bar option from preferences, shows them in the controls, and mirrors each change live
 * on a SearchBackgroundDrawable. That drawable is the background of a preview row of dock icons
 * placed over the bottom slice of the wallpaper. The fields shape, color, alpha, enabled and
 * navigationBarEnabled hold the working state: handlers update them and the drawable, and onStop
 * writes them back to the default shared preferences. updateEnabledState greys out and locks the
 * dependent controls whenever the background is off. Alpha is kept as a 0–100 seek-bar value and
 * turned into drawable alpha as (100 - alpha) / 100 * 255, so a larger value means more
 * transparent.
 */
package com.t.launcher.setting;

import app.dialog.ClickDispatcher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.colorpicker.ColorPickerPreference;
import com.welrovan.LauncherApplication;
import com.welrovan.SearchBarColorListener;
import com.t.launcher.cool.R;
import com.welrovan.LauncherConfig;

import java.util.Map;

import app.dialog3.DockPreviewAdapter;
import app.dialog3.SearchBackgroundDrawable;

import drawable.DockIconDrawable;

import launcher.prefs.LauncherPrefs;

/**
 * 快启动条背景设置界面
 */
public class DockBgSettingActivity extends AppCompatActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    public Toolbar toolbar;
    public RadioButton enableRadio;
    /**
     * Clickable area whose only effect, in onClick, is a toast while the background is disabled.
     */
    public View disabledSettingView;

    public RadioGroup shapeGroup;
    public RadioButton platformRadio;
    public RadioButton rectangleRadio;
    public RadioButton roundRadio;
    public RadioButton arcRadio;
    public TextView shapeTitle;

    public TextView colorTitle;
    public ImageView colorIcon;

    public TextView alphaTitle;
    public SeekBar alphaSeekBar;
    public TextView alphaProgress;

    public FrameLayout previewContent;
    public ImageView previewBg;
    public RecyclerView previewRecyclerView;

    public RadioButton navigationBarRadio;

    /**
     * Preview background that every handler updates in place and then invalidates.
     */
    public SearchBackgroundDrawable bgDrawable;

    /**
     * Shape codes as set in onCheckedChanged: 1 platform, 2 rectangle, 3 round, 4 arc.
     */
    public int shape;
    public int color;
    /**
     * Seek-bar progress 0–100; converted to 0–255 drawable alpha wherever it is applied.
     */
    public int alpha;
    public boolean enabled;
    /**
     * 预览区域的navigationBarHeight
     */
    public int navigationBarHeight;
    /**
     * 是否显示navigationBar,显示的话要在下停靠条的底部预留相应的空间
     */
    public boolean navigationBarEnabled;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dock_bg_setting);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle(R.string.dock_bg);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 26));
        Window window = getWindow();
        // Content is laid out under the status and navigation bars, and the window draws their
        // backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 透明导航栏
        window.setNavigationBarColor(0);
        // Because content extends under the status bar, the toolbar's parent gets a top margin of
        // the status bar height.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((ViewGroup) toolbar.getParent()).getLayoutParams();
        params.topMargin = LauncherConfig.getStatusBarHeight(this);
        ((ViewGroup) toolbar.getParent()).setLayoutParams(params);
        enableRadio = (RadioButton) findViewById(R.id.dock_bg_enable);
        enableRadio.setOnClickListener(this);
        disabledSettingView = findViewById(R.id.disabled_dock_bg_setting_view);
        disabledSettingView.setOnClickListener(this);
        shapeTitle = (TextView) findViewById(R.id.shape_title);
        shapeGroup = (RadioGroup) findViewById(R.id.dock_shape_group);
        shapeGroup.setOnCheckedChangeListener(this);
        platformRadio = (RadioButton) findViewById(R.id.shape_platform);
        rectangleRadio = (RadioButton) findViewById(R.id.shape_rectangle);
        roundRadio = (RadioButton) findViewById(R.id.shape_round);
        arcRadio = (RadioButton) findViewById(R.id.shape_arc);

        colorTitle = (TextView) findViewById(R.id.color_title);
        colorIcon = (ImageView) findViewById(R.id.dock_color_icon);

        alphaTitle =(TextView) findViewById(R.id.seekBar_title);
        alphaSeekBar = (SeekBar) findViewById(R.id.dock_alpha_seekBar);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        alphaProgress =(TextView) findViewById(R.id.seekbar_progress);

        previewContent = (FrameLayout) findViewById(R.id.preview_content);
        previewBg = (ImageView) findViewById(R.id.dock_preview_bg);
        previewRecyclerView = (RecyclerView) findViewById(R.id.dock_preview_recyclerView);
        final LauncherApplication app = (LauncherApplication) getApplication();
        // Shared map held by the application object; filling gaps here changes it for every other
        // user of app.cacheMap.
        final Map<Integer, Drawable> cacheMap = app.cacheMap;
        Drawable mEmptyDrawable = ContextCompat.getDrawable(this, R.drawable.dock_empty_icon);
        // Example: a count of 5 with icons cached at 0 and 2 puts the empty placeholder at 1, 3
        // and 4; existing entries are left alone.
        for (int i = 0; i < LauncherPrefs.getDockIconCount(this); i++) {
            if (!cacheMap.containsKey(i)) {
                cacheMap.put(i, mEmptyDrawable);
            }
        }
        DockPreviewAdapter previewAdapter = new DockPreviewAdapter();
        previewAdapter.context = this;
        previewAdapter.iconDrawables = cacheMap;
        previewAdapter.topMarginFlags = app.settingsMap;
        // Span count equals the map size; it is skipped when the map is empty, since
        // GridLayoutManager rejects a span count below 1.
        if (cacheMap.size() > 0)
            previewRecyclerView.setLayoutManager(new GridLayoutManager(DockBgSettingActivity.this, cacheMap.size()));
        previewRecyclerView.setAdapter(previewAdapter);

        navigationBarRadio = (RadioButton) findViewById(R.id.dock_navigation_bar);
        //没有NavigationBar时,不显示选项
        if (!LauncherConfig.hasNavigationBar(getResources())) {
            navigationBarRadio.setVisibility(View.GONE);
        } else {
            // 预览区域高度为120dp加上NavigationBar高度
            navigationBarHeight = LauncherConfig.getNavigationBarHeight(getResources());
            DisplayMetrics dm = getResources().getDisplayMetrics();
            RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewContent.getLayoutParams();
            // Example: at density 3, 120dp is 360 px, and a 144 px navigation bar makes the
            // preview 504 px tall.
            previewParams.height = LauncherConfig.dpToPx(120.0f, dm) + navigationBarHeight;
            previewContent.setLayoutParams(previewParams);
        }

        // Defaults to the resource integer when the shape has never been saved.
        shape = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("pref_dock_background_shape", getResources().getInteger(R.integer.dock_bg_shape));
        color = LauncherPrefs.getDockBackgroundColor(this);
        alpha = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_dock_background_alpha", 80);
        enabled = LauncherPrefs.isDockBackgroundEnabled(this);
        navigationBarEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("pref_dock_navigation_bar_enable", false);

        // Example: alpha 80 gives (20 / 100) * 255 = 51; 0 gives fully opaque 255 and 100 gives 0.
        int alphaIndex = (int) ((100 - alpha) / 100.0f * 255);
        bgDrawable = new SearchBackgroundDrawable(shape, color, alphaIndex, this, navigationBarEnabled);
        enableRadio.setChecked(enabled);
        // Runs before the shape check below: the change listener is already registered, so check()
        // calls onCheckedChanged. That copies the shape into bgDrawable, sets the navigation-bar
        // option's enabled state, and rewrites any unknown shape code to 1.
        updateEnabledState(enabled);
        //根据shape更改Select
        switch (shape){
            case 2:
                shapeGroup.check(R.id.shape_rectangle);
                break;
            case 3:
                shapeGroup.check(R.id.shape_round);
                break;
            case 4:
                shapeGroup.check(R.id.shape_arc);
                break;
            default:
                shapeGroup.check(R.id.shape_platform);
                break;
        }
        colorIcon.setImageDrawable(new DockIconDrawable(getResources(), color));
        // Also reaches onProgressChanged when the value differs, which sets the drawable alpha;
        // the setAlpha(0) further down overrides it for a disabled background.
        alphaSeekBar.setProgress(alpha);
        alphaProgress.setText(String.format(getResources().getString(R.string.dock_alpha_progress), alpha));

        //设置预览
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // Real screen size, used to crop the wallpaper to what the dock would cover.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        Bitmap bitmap = null;
        if (wallpaperManager != null) {
            Drawable wallpaperDrawable = null;
            try {
                wallpaperDrawable = wallpaperManager.getDrawable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (wallpaperDrawable != null) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) wallpaperDrawable;
                Bitmap tempBitmap = bitmapDrawable.getBitmap();
                if (tempBitmap != null) {
                    // Crop size is the smaller of screen and bitmap in each dimension.
                    int width = dm.widthPixels <= tempBitmap.getWidth() ? dm.widthPixels : tempBitmap.getWidth();
                    int height = dm.heightPixels <= tempBitmap.getHeight() ? dm.heightPixels : tempBitmap.getHeight();
                    // Height of the dock strip: navigation-bar height plus 60dp.
                    int dockHeight = LauncherConfig.getNavigationBarHeight(getResources()) + LauncherConfig.dpToPx(60.0f, dm);
                    if (!tempBitmap.isRecycled() && width > 0 && dockHeight > 0) {
                        // Cuts the bottom strip of the visible area. Example: bitmap 1080x2400,
                        // screen 1080x2340, strip 300 gives top 2040 and height 300. A 200 px tall
                        // bitmap gives top 0 and height clamped to 200.
                        bitmap = Bitmap.createBitmap(tempBitmap, 0, Math.max(0, height - dockHeight), width,
                                Math.max(0, height - dockHeight) + dockHeight > tempBitmap.getHeight()
                                        ? tempBitmap.getHeight() - Math.max(0, height - dockHeight) : dockHeight);
                    }
                    //清除系统原有缓存
                    try {
                        wallpaperManager.forgetLoadedWallpaper();
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (bitmap != null) {
            previewBg.setImageBitmap(bitmap);
        } else {
            // Falls back to the theme colour when no wallpaper slice could be made.
            previewBg.setImageDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.theme_color_primary)));
        }

        //不启用背景时使背景透明
        if(!enabled){
            bgDrawable.setAlpha(0);
        }
        // The drawable is drawn behind the icon row itself, so the preview shows the shape over
        // the wallpaper slice.
        previewRecyclerView.setBackgroundDrawable(bgDrawable);
        navigationBarRadio.setChecked(navigationBarEnabled);
        //设置为预览情况
        bgDrawable.dismissed = true;
        bgDrawable.invalidateSelf();
    }

    @Override
    public final void onStop() {
        // Each value gets its own editor and synchronous commit, so leaving the screen always
        // persists the five working values.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("pref_dock_background_enable", enabled).commit();
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("pref_dock_background_shape", shape).commit();
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("pref_dock_background_color", color).commit();
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("pref_dock_background_alpha", alpha).commit();
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("pref_dock_navigation_bar_enable", navigationBarEnabled).commit();
        super.onStop();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dock_bg_enable:
                // Checked state is set by hand because clicking a checked RadioButton never
                // unchecks it.
                enabled = !enabled;
                enableRadio.setChecked(enabled);
                updateEnabledState(enabled);
                if(enabled){
                    // Re-enabling restores the alpha from the current seek-bar value; disabling
                    // makes the preview fully transparent.
                    int alphaIndex = (int) ((100 - alpha) / 100.0f * 255);
                    bgDrawable.setAlpha(alphaIndex);
                }
                else{
                    bgDrawable.setAlpha(0);
                }
                break;
            case R.id.disabled_dock_bg_setting_view:
                if(!enabled){
                    Toast.makeText(getApplicationContext(), R.string.enable_dock_bg_first, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dock_color_icon:
                // The picker starts from the saved colour preference, not from the color field.
                ColorPickerPreference preference = new ColorPickerPreference(this);
                preference.setKey("pref_dock_background_color");
                preference.alphaEnabled = true;
                preference.hexEnabled = false;
                preference.setInitialColor(LauncherPrefs.getDockBackgroundColor(this));
                preference.showPickerDialog();
                preference.setOnPreferenceChangeListener(new SearchBarColorListener(this, 2));
                break;
            case R.id.dock_navigation_bar:
                navigationBarEnabled = !navigationBarEnabled;
                navigationBarRadio.setChecked(navigationBarEnabled);
                // Mirrors the option on the drawable so the preview reserves or drops the bottom
                // space at once.
                bgDrawable.reservesDockSpace = navigationBarEnabled;
                bgDrawable.invalidateSelf();
                break;
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Re-enabled first so that only the platform shape leaves the navigation-bar option
        // disabled.
        navigationBarRadio.setEnabled(true);
        // Any other id leaves shape and the drawable unchanged.
        switch (checkedId) {
            case R.id.shape_platform:
                shape = 1;
                bgDrawable.shape = shape;
                bgDrawable.invalidateSelf();
                navigationBarRadio.setEnabled(false);
                break;
            case R.id.shape_rectangle:
                shape = 2;
                bgDrawable.shape = shape;
                bgDrawable.invalidateSelf();
                break;
            case R.id.shape_round:
                shape = 3;
                bgDrawable.shape = shape;
                bgDrawable.invalidateSelf();
                break;
            case R.id.shape_arc:
                shape = 4;
                bgDrawable.shape = shape;
                bgDrawable.invalidateSelf();
                break;
        }
    }

    /**
     * Applies the enable state to every dependent control: title and option colours, enabled
     * flags, click listeners, clickability and button backgrounds.
     */
    public final void updateEnabledState(boolean enabled) {
        int with = ContextCompat.getColor(this,enabled ? R.color.dock_setting_enable_color : R.color.dock_setting_unavailable_color);
        shapeTitle.setTextColor(with);
        colorTitle.setTextColor(with);
        alphaTitle.setTextColor(with);
        navigationBarRadio.setTextColor(with);

        shapeGroup.setEnabled(enabled);
        colorIcon.setEnabled(enabled);
        alphaSeekBar.setEnabled(enabled);
        navigationBarRadio.setEnabled(enabled);
        // Children are disabled one by one because disabling a ViewGroup does not disable its
        // children.
        for (int i = 0; i < shapeGroup.getChildCount(); i++) {
            shapeGroup.getChildAt(i).setEnabled(enabled);
        }
        if (enabled) {
            colorIcon.setOnClickListener(this);
            navigationBarRadio.setOnClickListener(this);
            platformRadio.setClickable(true);
            rectangleRadio.setClickable(true);
            roundRadio.setClickable(true);
            arcRadio.setClickable(true);

            //启用模式下采用博带效果
            platformRadio.setBackgroundResource(R.drawable.dock_bg_button_selector);
            rectangleRadio.setBackgroundResource(R.drawable.dock_bg_button_selector);
            roundRadio.setBackgroundResource(R.drawable.dock_bg_button_selector);
            arcRadio.setBackgroundResource(R.drawable.dock_bg_button_selector);
            navigationBarRadio.setBackgroundResource(R.drawable.dock_bg_button_selector);
        } else {
            // Listeners are removed and clickability turned off so disabled controls ignore taps
            // entirely.
            colorIcon.setOnClickListener(null);
            navigationBarRadio.setOnClickListener(null);
            platformRadio.setClickable(false);
            rectangleRadio.setClickable(false);
            roundRadio.setClickable(false);
            arcRadio.setClickable(false);
            colorIcon.setClickable(false);
            navigationBarRadio.setClickable(false);

            //禁用模式下采用透明背景
            platformRadio.setBackgroundDrawable(null);
            rectangleRadio.setBackgroundDrawable(null);
            roundRadio.setBackgroundDrawable(null);
            arcRadio.setBackgroundDrawable(null);
            navigationBarRadio.setBackgroundDrawable(null);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes the screen, which triggers onStop and saves the settings; the event
                // still reaches the superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and programmatic setProgress alike; fromUser is not checked.
        alpha = progress;
        alphaProgress.setText(String.format(getResources().getString(R.string.dock_alpha_progress), alpha));
        int alphaIndex = (int) ((100 - alpha) / 100.0f * 255);
        bgDrawable.setAlpha(alphaIndex);
    }

    /**
     * Required by the seek-bar listener interface; tracking start and stop need no handling.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
