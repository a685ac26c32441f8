/*
 * Builds the two-page wallpaper pager and keeps the pager, the tab indicator and the static
 * sCurrentTab in step through selectTab, which both tab taps and page swipes reach. The online
 * page loads its wallpapers only when it is selected. A wallpaper-change receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.welrovan.lib.theme;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.t.launcher.cool.R;

import java.util.ArrayList;

import app.tasks.DelegatingCallback;
import app.widget.DispatchReceiver;
import app.theme.ItemPagerAdapter;

/**
 * The theme store's wallpaper tab: the online wallpapers at page 0 and the wallpapers on the
 * device at page 1 (its first tile picks a picture from the gallery, which opens in the cropper).
 */
public class WallpaperTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /** The page shown last, kept while the app runs. */
    public static int sCurrentTab = 1;

    public final ArrayList tabViews = new ArrayList();
    public ThemeTab tabIndicator;
    public ViewPager viewPager;
    public WallpaperOnLineView onlineView;
    public WallpaperLocalView localView;
    /** Set when the system wallpaper changed while this screen was open. */
    public boolean wallpaperChanged;
    public ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    public DispatchReceiver wallpaperReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_activity);
        // androidx requires result launchers to be registered before the activity is started, so
        // this has to happen in onCreate.
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                new DelegatingCallback(this, 4));

        onlineView = new WallpaperOnLineView(this, null);
        localView = new WallpaperLocalView(this, null);
        localView.setUp();

        tabIndicator = (ThemeTab) findViewById(R.id.indicator_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        // Views are added in tab order: the adapter's page positions follow tabViews, so index 0
        // must be the online view and index 1 the local one.
        tabViews.add(onlineView);
        tabIndicator.addTab(0, getString(R.string.wallpaper_online_tab_name), v -> selectTab(0));
        tabViews.add(localView);
        tabIndicator.addTab(1, getString(R.string.wallpaper_local_tab_name), v -> selectTab(1));
        viewPager.setAdapter(new ItemPagerAdapter(tabViews, 0));
        viewPager.setCurrentItem(sCurrentTab);
        tabIndicator.selectTab(sCurrentTab);
        // The listener is added after the first setCurrentItem, so restoring the page fires no
        // onPageSelected; the online load is therefore started by hand just below.
        viewPager.addOnPageChangeListener(this);
        if (sCurrentTab == 0) {
            onlineView.loadWallpapers();
        }

        wallpaperReceiver = new DispatchReceiver(this, 6);
        // ACTION_WALLPAPER_CHANGED is sent by the system, which still reaches a receiver
        // registered as not exported.
        ContextCompat.registerReceiver(this, wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public final void selectTab(int tab) {
        // A tab tap moves the pager, which calls onPageSelected and so selectTab again; this
        // current-item check keeps that second call from moving the pager once more.
        if (viewPager != null && viewPager.getCurrentItem() != tab) {
            viewPager.setCurrentItem(tab);
        }
        sCurrentTab = tab;
        tabIndicator.selectTab(tab);
        if (tab == 0) {
            onlineView.loadWallpapers();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after unregistering, because unregistering a receiver that is no longer
        // registered throws.
        if (wallpaperReceiver != null) {
            unregisterReceiver(wallpaperReceiver);
            wallpaperReceiver = null;
        }
        localView.releaseReceiver();
    }
}
