/*
 * Hosts the app's sliding side menu. onCreate inflates the behind frame and reads the side-bar
 * preference. When the side bar is on, it puts a SidebarListFragment in menu_frame, sizes and
 * colours the behind view, and lets the above view scroll; when it is off, it pushes the behind
 * view a whole screen width away and turns scrolling off. It then attaches listeners, registers an
 * exit receiver that onDestroy removes, and may cache wallpaper colours and load the workspace.
 * The window-layout listener is added in onStart and removed in onStop, and onActivityResult
 * stores the favourite apps chosen on the picker screen.
 */
package com.t.slidingmenu;

import app.widget.DispatchReceiver;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.PostedTask;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;


import app.theme.FoldingInfoConsumer;

import com.android.wallpaper.util.WallpaperColorWrap;
import com.t.launcher.cool.R;
import com.welrovan.FeatureFlags;
import com.welrovan.DeviceProfile;
import com.welrovan.LauncherAppState;
import com.t.slidingmenu.lib.CustomViewBehind;
import com.t.slidingmenu.lib.SlidingMenu;
import com.t.slidingmenu.lib.app.SlidingFragmentActivity;

import app.sidebar2.TaskRunnable;
import app.sidebar2.SidebarListFragment;
import app.sidebar2.SlidingMenuCleaner;

import java.util.ArrayList;
import java.util.Objects;

import launcher.prefs.LauncherPrefs;

public class BaseActivity extends SlidingFragmentActivity {
	/**
	 * Static, so every instance shares it, and each onCreate overwrites it with the current
	 * preference.
	 */
	public static boolean sideBarEnabled;
    public int titleResId;
    public BaseActivity(){ }
    /**
     * Only this constructor sets a title; with the no-argument one titleResId stays 0 and onCreate
     * skips setTitle.
     */
    public BaseActivity(int titleResId) { this.titleResId = titleResId; }
	public SidebarListFragment sideBarFragment;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 51 with a non-null result Intent is handled; every other result goes
        // straight to super.
        if (requestCode == 51 && data != null) {
                try {
                    ArrayList apps = data.getParcelableArrayListExtra("intent_key_apps");
                    Objects.toString(apps);
                    Context context = this;
                    // The list is saved before the favourite container restarts its load task.
                    LauncherPrefs.saveSideBarFavoriteApps(context, apps);
                    FavoriteAppContainerView favoriteAppContainerView = sideBarFragment.favoriteContainer;
                    // favoriteContainer can still be null if the fragment has not built its views
                    // yet.
                    if (favoriteAppContainerView != null) {
                        favoriteAppContainerView.startLoading();
                    }
                }catch (Exception e){
                    // Any exception from reading, saving or reloading is printed and swallowed, so
                    // super.onActivityResult still runs.
                    e.printStackTrace();
                }
        }
		super.onActivityResult(requestCode, resultCode, data);
	}
    @Override
    public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
        // Turned on before any layout is inflated, so the vector drawables in the menu layouts can
        // load.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		if (titleResId > 0) {
			setTitle(titleResId);
		}
		// set the Behind View
		setBehindContentView(getLayoutInflater().inflate(R.layout.sliding_bar_menu_frame, null));

		// customize the SlidingMenu
		int[] viewSize = LauncherPrefs.defaultGridSize;
		// If the key was never stored, the default is true, so the side bar is on.
		sideBarEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_desktop_enable_side_bar", true);
		if (sideBarEnabled) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			sideBarFragment = new SidebarListFragment();
			fragmentTransaction.replace(R.id.menu_frame, sideBarFragment);
			// commit() only schedules the replace, so sideBarFragment exists at once but its views
			// are built later.
			fragmentTransaction.commit();
		}

		SlidingMenu slidingMenu = (SlidingMenu) slidingHelper.primary;
		
		if(sideBarEnabled){
			slidingMenu.viewBehind.mode = 1;
			int width = this.getResources().getDimensionPixelSize(R.dimen.sidebar_margin_size);
			slidingMenu.viewBehind.marginSize = width;
			// Only the exact style string "not full screen" narrows the behind view. getDimension
			// returns a float and the cast truncates it, e.g. 56.7 becomes 56.
			if(TextUtils.equals(LauncherPrefs.getSidebarStyle(this), "not full screen")){
				int offSet = (int) slidingMenu.getContext().getResources().getDimension(R.dimen.slidingmenu_offset);
				CustomViewBehind viewBehind = slidingMenu.viewBehind;
				viewBehind.widthOffset = offSet;
				viewBehind.requestLayout();
            }
            // The user's saved colour is used if there is one; otherwise the
            // sidebar_background_color resource is used.
            int color = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_side_bar_inlauncher_background_color", getResources().getColor(R.color.sidebar_background_color));
            findViewById(R.id.menu_frame).setBackgroundColor(color);
			slidingMenu.viewAbove.scrollEnabled = true;
		}else{
            Point size = new Point();
            Display display = getWindowManager().getDefaultDisplay();
            try {
                // getRealSize includes the system bars. If it throws an Error, getSize is used
                // instead, which excludes the decor.
                display.getRealSize(size);
            } catch (Error getRealSizeError) {
                display.getSize(size);
            }
            display.getMetrics(new DisplayMetrics());
            int screenWidth = size.x;
            // A width of 0 falls back to the resources' widthPixels.
            if (screenWidth == 0) {
                screenWidth = slidingMenu.getContext().getResources().getDisplayMetrics().widthPixels;
            }
            CustomViewBehind viewBehind = slidingMenu.viewBehind;
            // The offset is the full measured width, e.g. 1080 on a screen 1080 px wide.
            viewBehind.widthOffset = screenWidth;
            viewBehind.requestLayout();
            slidingMenu.setTouchModeAbove(2);
            slidingMenu.viewAbove.scrollEnabled = false;
		}
		slidingMenu.viewBehind.scrollScale = 1.1f;
        // Two separate SlidingMenuCleaner objects are made: one runs when the menu closes, the
        // other handles clicks on the above view.
        slidingMenu.closedListener = new SlidingMenuCleaner(BaseActivity.this);
        SlidingMenuCleaner slidingMenuClickListener = new SlidingMenuCleaner(BaseActivity.this);
        slidingMenu.viewAbove.clickListener = slidingMenuClickListener;
        updateBackgroundColor();

        exitReceiver = new DispatchReceiver(this, 23);
        // Registered as not exported, so only broadcasts sent from inside this app reach it.
        ContextCompat.registerReceiver(this, exitReceiver,
                new IntentFilter("com.t.launcher.broadcast.action_exit_launcher"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // FeatureFlags.enabled is checked first, so storageFlag is looked at only when it is
        // false.
        if (FeatureFlags.enabled){
            WallpaperColors systemColors = ((WallpaperManager) getSystemService(WallpaperManager.class)).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
            // getWallpaperColors may return null; in that case the static homeColors keeps its
            // previous value.
            if (systemColors != null){
                WallpaperColorWrap.homeColors = WallpaperColorWrap.fromWallpaperColors(systemColors);
            }
            WallpaperColors lockColors = ((WallpaperManager) getSystemService(WallpaperManager.class)).getWallpaperColors(WallpaperManager.FLAG_LOCK);
            if (lockColors != null){
                WallpaperColorWrap.lockColors = WallpaperColorWrap.fromWallpaperColors(lockColors);
            }
            LauncherAppState.getInstance(this).model.loadWorkspace();
        }else if (FeatureFlags.storageFlag) {
            // 0 is PackageManager.PERMISSION_GRANTED. With the permission, the work is posted to
            // workerExecutor; without it, the workspace loads right here.
            if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
                FeatureFlags.workerExecutor.execute(new PostedTask(this, 28));
            } else {
                LauncherAppState.getInstance(this).model.loadWorkspace();
            }
        }
        // Created last in onCreate; onStart and onStop check it for null before using it.
        this.windowInfoTracker = new WindowInfoTrackerCallbackAdapter(androidx.window.layout.WindowInfoTracker.getOrCreate(this));
	}
    public DispatchReceiver exitReceiver;
    public DeviceProfile launcherSettings;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws on a receiver that is not registered, so the exception is
        // ignored. The field is then cleared so a later call skips it.
        if (this.exitReceiver != null) {
            try {
                unregisterReceiver(this.exitReceiver);
            } catch (Exception e) {
            }
            this.exitReceiver = null;
        }
    }

    public final void updateBackgroundColor() {
        SlidingMenu slidingMenu = (SlidingMenu) slidingHelper.primary;
        int[] viewSize = LauncherPrefs.defaultGridSize;
        // The colour is read again from preferences on every call, so calling this after the
        // preference changes applies the new colour.
        slidingMenu.setBackgroundColor(PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_desktop_kk_color_wallpaper", 16777215));
    }
    public final TaskRunnable wallpaperColorListener = new TaskRunnable(this, 0);
    /**
     * The same instance must be passed to add and to remove, which is why it is a final field.
     */
    public final FoldingInfoConsumer windowLayoutListener = new FoldingInfoConsumer(this, 1);
    public WindowInfoTrackerCallbackAdapter windowInfoTracker;
    @Override
    public void onStart() {
        super.onStart();
        if (this.windowInfoTracker != null) {
            // The main executor delivers layout changes on the UI thread, between onStart and
            // onStop.
            this.windowInfoTracker.addWindowLayoutInfoListener(this, ContextCompat.getMainExecutor(this), this.windowLayoutListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.windowInfoTracker != null) {
            this.windowInfoTracker.removeWindowLayoutInfoListener(this.windowLayoutListener);
        }
    }
}
