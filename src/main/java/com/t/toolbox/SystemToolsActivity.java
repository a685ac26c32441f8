/*
 * Shows a toolbox screen of tiles that open settings screens, app screens or package-bound
 * broadcasts, plus a battery tile whose label comes from the battery broadcast. onCreate sets up
 * the toolbar and status bar and makes the activity the click listener of every tile. It also
 * tints or rescales the tile icons according to LauncherConfig flags, and registers
 * mBatteryReceiver for ACTION_BATTERY_CHANGED, keeping the Intent that registration returns.
 * onResume reads the level from that stored Intent to fill the label, onClick routes each tile by
 * view id, and onDestroy unregisters the receiver.
 */
package com.t.toolbox;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.AppHelpers;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f;
import com.ironsource.mediationsdk.IronSource;
import com.welrovan.gardelia.GardeLiaActivity;
import com.welrovan.FastBitmapDrawable;
import com.t.launcher.cool.R;
import com.welrovan.LauncherConfig;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.prime.PrimeActivity;

import util.DimenUtils;

import app.receivers.DispatchReceiver;

import app.media.picker.PhotoPickerHelper;

import java.util.ArrayList;

import rounded.corners.roundcorner.MainActivity;

public class SystemToolsActivity
        extends AppCompatActivity
        implements View.OnClickListener {
    
    public Toolbar mToolbar;
    public ViewGroup mToolButtonBattery;
    public ViewGroup mToolButtonManageApps;
    public ViewGroup mToolButtonDataUsage;
    public ViewGroup mToolButtonHideApps;
    public ViewGroup mToolButtonRoundCorner;
    public ViewGroup mToolButtonGardeLia;
    public ViewGroup mToolButtonFeedback;
    public ViewGroup mToolButtonOne9Help;
    public ViewGroup mToolButtonStorageSpace;
    
    public DispatchReceiver mBatteryReceiver;
    public TextView mBatteryText;
    /**
     * Both Intents are built once in onCreate and bound to the com.t.launcher.cool package, so
     * only that package receives them when the tile is tapped.
     */
    public Intent mHideAppsIntent, mOne9HelpIntent;
    /**
     * Holds the sticky ACTION_BATTERY_CHANGED Intent returned at registration; updateBatteryText
     * reads only this field, and it stays null if registration throws.
     */
    public Intent mBatteryStatusIntent; 

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.toolbox_new);

        mToolbar = findViewById(R.id.toolbox_toolbar);
        mToolbar.setTitle(getResources().getString(R.string.toolbox_title));
        setSupportActionBar(mToolbar);
        
        Window window = getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (LauncherConfig.isTranslucentStatusBar) {
            window.setStatusBarColor(Color.TRANSPARENT);
            DimenUtils.setStatusBarTransparent(window);
            // The light flag is OR-ed into the current flags so other visibility bits are kept,
            // and status bar icons are drawn dark over the transparent bar.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            Window mWindow = getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
            // With translucent status set again, content is laid out under the status bar, so the
            // steps below push the first content child down and fill the freed strip.
            mWindow
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = LauncherConfig.getStatusBarHeight(this);
            View chilView = mContentView.getChildAt(0);
            if (chilView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) chilView.getLayoutParams();
                // The child moves down only if its top margin is still below the status bar height
                // and it is not itself status-bar sized. With a 72 px bar and a topMargin of 0,
                // the margin becomes 72, while a child exactly 72 px tall is left alone.
                if (lp != null && lp.topMargin < statusBarHeight
                    && lp.height != statusBarHeight) {
                    ViewCompat.setFitsSystemWindows(chilView, false);
                    lp.topMargin += statusBarHeight;
                    chilView.setLayoutParams(lp);
                }
            }
            // The first child is read again after the margin change to test whether it is already
            // a status-bar-sized strip.
            chilView = mContentView.getChildAt(0);

            // colour the status bar area, reusing an existing status-bar-sized child if there is one
            if (chilView != null
                && chilView.getLayoutParams() != null
                && chilView.getLayoutParams().height == statusBarHeight) {

                // setBackgroundDrawable below replaces this solid colour, so the strip ends up
                // showing the left-to-right gradient from 0xFFD431FF to colorPrimary.
                chilView
                        .setBackgroundColor(ContextCompat
                                                    .getColor(
                                                            this, R.color.theme_color_primary));
                
                int startColor = 0xFFD431FF;
                int endColor = getResources().getColor(
                        R.color.colorPrimary);
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                        startColor, endColor
                });
                chilView.setBackgroundDrawable(gradientDrawable);
            } else {
                // When no status-bar-sized child exists, a new full-width view exactly
                // statusBarHeight tall is inserted at index 0, above the layout, to fill the
                // revealed strip.
                chilView = new View(this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        statusBarHeight);
                chilView
                        .setBackgroundColor(ContextCompat
                                                    .getColor(
                                                            this, R.color.theme_color_primary));
                
                int startColor = 0xFFD431FF;
                int endColor = getResources().getColor(
                        R.color.colorPrimary);
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                        startColor, endColor
                });
                chilView.setBackgroundDrawable(gradientDrawable);
                
                mContentView.addView(chilView, 0, params);
            }
            
            // The toolbar gets its own GradientDrawable with the same two colours, so it continues
            // the status bar strip above it.
            int startColor = 0xFFD431FF;
            int endColor = getResources().getColor(
                    R.color.colorPrimary);
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                    startColor, endColor
            });

            mToolbar.setBackgroundDrawable(gradientDrawable);
        } else {
            // Without the translucent option, the status bar is painted theme_color_primary and
            // the layout is not shifted or given an extra strip.
            window.setStatusBarColor(
                    getResources().getColor(R.color.theme_color_primary));
        }
        
        WallpaperManager.getInstance(this);

        mToolButtonBattery = this.findViewById(R.id.tool_box_battery);
        mToolButtonManageApps = this.findViewById(R.id.tool_box_manage_apps);
        mToolButtonDataUsage = this.findViewById(R.id.tool_box_date_usage);
        mToolButtonHideApps = this.findViewById(R.id.tool_box_hide_apps);
        mToolButtonRoundCorner = this.findViewById(R.id.tool_box_round_corner);
        mToolButtonGardeLia = this.findViewById(R.id.tool_box_video_wallpaper);
        mToolButtonFeedback = this.findViewById(R.id.tool_box_feed_back);
        mToolButtonOne9Help = this.findViewById(R.id.tool_box_note9_help);
        mToolButtonStorageSpace = this.findViewById(R.id.tool_box_storage_space);

        mToolButtonBattery.setOnClickListener(this);
        mToolButtonManageApps.setOnClickListener(this);
        mToolButtonDataUsage.setOnClickListener(this);

        mToolButtonHideApps.setOnClickListener(this);
        mToolButtonRoundCorner.setOnClickListener(this);
        mToolButtonGardeLia.setOnClickListener(this);
        mToolButtonFeedback.setOnClickListener(this);
        mToolButtonOne9Help.setOnClickListener(this);
        mToolButtonStorageSpace.setOnClickListener(this);

        mHideAppsIntent = new Intent("com.t.launcher.ACTION_TOOLBOX_HIDE_APPS")
                .setPackage("com.t.launcher.cool");
        mOne9HelpIntent = new Intent("com.t.launcher.ACTION_TOOLBOX_COOL_HELP")
                .setPackage("com.t.launcher.cool");

        // The receiver object is created here but only registered at the end of onCreate;
        // onDestroy relies on this field to unregister it.
        mBatteryReceiver = new DispatchReceiver(this, 4);


        mBatteryText = this.findViewById(R.id.tv_battery);

        ImageView mStorageSpaceIv = this.findViewById(R.id.tool_box_storage_space_iv);
        ImageView mDateUsageIv = this.findViewById(R.id.tool_box_date_usage_iv);
        ImageView mManageAppsIv = this.findViewById(R.id.tool_box_manage_apps_iv);
        ImageView mHideAppsIv = this.findViewById(R.id.tool_box_hide_apps_iv);
        ImageView mRoundCornerIv = this.findViewById(R.id.tool_box_round_corner_iv);
        ImageView mGardeLiaIv = this.findViewById(R.id.tool_box_video_wallpaper_iv);
        ImageView mFeedBackIv = this.findViewById(R.id.tool_box_feed_back_iv);
        ImageView mNote9HelpIv = this.findViewById(R.id.tool_box_note9_help_iv);
        ImageView mToolBoxBatteryIv = this.findViewById(R.id.tool_box_battery_iv);
        
        // Icons are tinted from a palette only when all three flags are false; in every other case
        // each icon keeps its drawable and is rescaled by resizeIcon.
        if (!LauncherConfig.isTranslucentStatusBar &&
                !LauncherConfig.hasCustomIcons &&
                !LauncherConfig.useGradientIcons) {
            ArrayList<Integer> colorsList = new ArrayList<Integer>();
            // The palette starts with 0xFF00C853 and the flag checks below append colours, so its
            // final size decides how often colours repeat across the nine icons.
            colorsList.add(0xFF00C853);
            if (LauncherConfig.useGradientIcons) {
                AppHelpers.addColors(0xFFE4245B, colorsList, 0xFF5F47CA, 0xFF47CA73, 0xFFF17532);
                colorsList.add(0xFF1ADA33);
            } else if (LauncherConfig.isPremium) {
                colorsList.add(0xFF47CA73);
                colorsList.add(0xFFF17532);
            } else if (LauncherConfig.useAltPalette) {
                AppHelpers.addColors(0xFF47CA73, colorsList, 0xFFE4245B, 0xFF7B1FA2, 0xFF1DE9B6);
            } else if (LauncherConfig.useWarmPalette) {
                colorsList.add(0xFFFA6A33);
            }
            
            // With isPremium set, the palette holds 3 colours, so the nine icons in call order
            // take indices 0,1,2,0,1,2,0,1,2; with only the starting colour, every icon takes
            // index 0.
            setTintedIcon(R.drawable.wp_toolbox_appmanager, mManageAppsIv, colorsList.get(0));
            // step through the palette, wrapping back to the first colour when it runs out
            int colorIndex = 1 >= colorsList.size() ? 0 : 1;
            setTintedIcon(R.drawable.wp_toolbox_battery, mToolBoxBatteryIv,
                          colorsList.get(colorIndex));
            
            colorIndex = colorIndex + 1 >= colorsList.size() ? 0 : colorIndex + 1;
            setTintedIcon(R.drawable.wp_toolbox_storage_space, mStorageSpaceIv,
            colorsList.get(colorIndex));
            colorIndex = colorIndex + 1 >= colorsList.size() ? 0 : colorIndex + 1;
            setTintedIcon(R.drawable.wp_toolbox_data_usage, mDateUsageIv,
                          colorsList.get(colorIndex));
            colorIndex = colorIndex + 1 >= colorsList.size() ? 0 : colorIndex + 1;
            setTintedIcon(R.drawable.wp_toolbox_hideapp, mHideAppsIv,
                          colorsList.get(colorIndex));
            colorIndex = colorIndex + 1 >= colorsList.size() ? 0 : colorIndex + 1;
            setTintedIcon(R.drawable.wp_toolbox_feedback, mFeedBackIv,
                          colorsList.get(colorIndex));
            colorIndex = colorIndex + 1 >= colorsList.size() ? 0 : colorIndex + 1;
            setTintedIcon(R.drawable.wp_toolbox_round_corner, mRoundCornerIv,
                          colorsList.get(colorIndex));
            colorIndex = colorIndex + 1 >= colorsList.size() ? 0 : colorIndex + 1;
            setTintedIcon(R.drawable.wp_toolbox_video_wallpaper, mGardeLiaIv,
                          colorsList.get(colorIndex));
            colorIndex = colorIndex + 1 >= colorsList.size() ? 0 : colorIndex + 1;
            setTintedIcon(R.drawable.wp_toolbox_help, mNote9HelpIv,
                          colorsList.get(colorIndex));
        } else {
            resizeIcon(mStorageSpaceIv);
            resizeIcon(mDateUsageIv);
            resizeIcon(mManageAppsIv);
            resizeIcon(mHideAppsIv);
            resizeIcon(mRoundCornerIv);
            resizeIcon(mGardeLiaIv);
            resizeIcon(mFeedBackIv);
            resizeIcon(mNote9HelpIv);
            resizeIcon(mToolBoxBatteryIv);
        }
        
        d_2.t0(this, "setting", (ViewGroup) getWindow().getDecorView());
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // registerReceiver returns the current sticky battery Intent, which gives a level at once
        // without waiting for a broadcast. If it throws, the trace is printed and the field stays
        // null, so the label is not filled.
        try {
            mBatteryStatusIntent = ContextCompat.registerReceiver(this, mBatteryReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    /**
     * The drawable must be a BitmapDrawable, or the cast throws; null views are skipped. The new
     * FastBitmapDrawable is bounded to a square whose side is the value of
     * LauncherConfig.dpToPx(1, this) times iconScale, truncated to int. For example, 3 times 1.5
     * gives 4.5, which becomes 4.
     */
    public final void resizeIcon(ImageView iv) {
        if (iv != null) {
            BitmapDrawable drawable = (BitmapDrawable) iv.getDrawable();
            Bitmap b = LauncherConfig.toBitmap(drawable, this);
            float iconscale = LauncherConfig.iconScale;
            int iconSize = (int) (LauncherConfig.dpToPx(1, this) * iconscale);
            FastBitmapDrawable bd = new FastBitmapDrawable(b);
            bd.setBounds(0, 0, iconSize, iconSize);
            iv.setImageDrawable(bd);
        }
    }

    /**
     * The SRC_IN white filter keeps the drawable's alpha but turns every visible pixel white. The
     * drawable is then rasterised, and that white bitmap plus the palette colour go to
     * LauncherConfig.tintBitmap, whose result becomes the icon's bitmap.
     */
    public final void setTintedIcon(int res, ImageView icon, int color) {
        Drawable rawIcon = getResources().getDrawable(res);

        rawIcon.setColorFilter(
            new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

        Bitmap colored = LauncherConfig.toBitmap(rawIcon, this);

        colored = LauncherConfig.tintBitmap(color, this, colored);

        icon.setImageBitmap(colored);
    }

    /**
     * The label is refreshed from the stored Intent on every resume, before super.onResume;
     * IronSource gets matching resume and pause calls in onResume and onPause.
     */
    @Override
    public final void onResume() {
        updateBatteryText();
        super.onResume();        
        IronSource.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
    
    /**
     * Errors from unregistering are caught and printed, which covers a registration that failed in
     * onCreate. The field is then set to null so a second pass skips it.
     */
    @Override
    public final void onDestroy() {
        if (mBatteryReceiver != null) {
            try {
                unregisterReceiver(mBatteryReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBatteryReceiver = null;
        }
        super.onDestroy();
    }
    
    /**
     * Nothing changes when the stored Intent or its extras are null. Otherwise EXTRA_LEVEL is read
     * with Bundle.getInt, which gives 0 if the extra is absent. It is combined by
     * PhotoPickerHelper.buildIntStrings with a blue font opening tag and a "%</font> remaining"
     * suffix, and the markup is rendered through Html.fromHtml.
     */
    public final void updateBatteryText() {
        Intent batteryStatus = mBatteryStatusIntent;
        if (batteryStatus != null) {
            Bundle bundle = batteryStatus.getExtras();

            if (bundle != null) {        
                int batteryLevel = bundle.getInt(BatteryManager.EXTRA_LEVEL);
                String batterStr = PhotoPickerHelper.buildIntStrings(batteryLevel, 
                                                                    "<font color='#0000ff'>", "%</font> remaining");
                mBatteryText.setText(Html.fromHtml(batterStr));
            }
        }
    }

    @Override
    public void onClick(View v) {
        
        // Tiles are matched by view id in one if chain; each id is one of the tiles wired to this
        // listener in onCreate, and an unmatched id does nothing.
        int id = v.getId();
        
        if (id == R.id.tool_box_battery) {
            d_2.openBatteryUsage(this);
            
        } else if (id == R.id.tool_box_manage_apps) {
            SettingsActivity.openAppManager(this);
            
        } else if (id == R.id.tool_box_date_usage) {
            SettingsActivity.openDataUsageSettings(this);
            
        } else if (id == R.id.tool_box_hide_apps) {
            // Unless d_2.T(this) is true or LauncherConfig.isPremium is set, PrimeActivity opens
            // and the tap ends there. Otherwise the hide-apps broadcast is sent and the toolbox
            // closes.
            if (!d_2.T(this) && !LauncherConfig.isPremium) {
                PrimeActivity.launch(this);
                return;
            }
            sendBroadcast(mHideAppsIntent);
            finish();
        } else if (id == R.id.tool_box_round_corner) {
            // When e_2.d0(this) returns true, the tap ends before any preference is written or
            // activity started; the video wallpaper tile uses the same check.
            if (e_2.d0(this)) {
                return;
            }
            
            // On the first tap, pref_is_first and pref_need_guard are both set to false. commit
            // writes synchronously, so both values are stored before startActivity runs, and later
            // taps skip this block.
            if (PreferenceManager.getDefaultSharedPreferences(this)
                        .getBoolean("pref_is_first", true)) {
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit()
                        .putBoolean("pref_is_first", false)
                        .commit();
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit()
                        .putBoolean("pref_need_guard", false)
                        .commit();
            }
            startActivity(new Intent(this, MainActivity.class));
            
        } else if (id == R.id.tool_box_video_wallpaper) {
            if (e_2.d0(this)) {
                return;
            }
            
            Intent intent = new Intent(this, GardeLiaActivity.class);
            // The static flag is set before startActivity, so it already reads true when
            // GardeLiaActivity is created.
            GardeLiaActivity.storageReady = true;
            startActivity(intent);
            
        } else if (id == R.id.tool_box_feed_back) {
            f.openFeedbackChat(this);
            
        } else if (id == R.id.tool_box_note9_help) {
            // Like hide apps, the help broadcast goes only to com.t.launcher.cool, and the toolbox
            // finishes right after sending it.
            sendBroadcast(mOne9HelpIntent);
            finish();
            
        } else if (id == R.id.tool_box_storage_space) {
            Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
            // Any exception from startActivity is caught and ignored, so on a device without this
            // settings screen the tap has no effect.
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button acts like Back, and super still runs so its return value is passed
        // on.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
