/*
 * Hosts a two-page theme picker: an online theme grid at page 0 and an installed-theme list at
 * page 1, shown in a ViewPager with a tab indicator above it. onCreate builds both views and gives
 * the installed view a starting package. It also registers a receiver for package add and remove
 * broadcasts and starts ThemeConfigService with the stored config version. Page changes arrive
 * through onPageSelected and go to selectTab, which keeps currentTab, the pager and the indicator
 * in step. onStart reloads both views once when needsRefresh is true, and onDestroy releases the
 * receivers and views set up in onCreate.
 */
package com.welrovan.lib.theme;

import app.dispatch.DispatchRunnable;
import app.theme.ItemPagerAdapter;
import app.theme.TabClickListener;
import app.util.AppUtils;
import app.widget.DispatchReceiver;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.lib.theme.config.ThemeConfigService;
import com.t.launcher.cool.R;

import util.DimenUtils;

import java.util.ArrayList;

public class ThemeTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public static final int DEFAULT_TAB                 = 0;
    public final ArrayList  tabViews                    = new ArrayList();
    public        int        currentTab;
    public        ThemeTab   tabIndicator;
    public        ViewPager  viewPager;
    public        ThemeOnlineView onlineView;

    public ThemeInstalledView installedView;

    public boolean         needsRefresh;
    public DispatchReceiver packageReceiver;

    @Override
    public final void onBackPressed() {
        // The instanceof test also fails when installedView is null, so a back press before
        // onCreate finished skips the toast.
        if (installedView instanceof ThemeInstalledView) {
            ThemeInstalledView installedView = this.installedView;
            // A toast and a delayed task appear only when the saved package differs from the
            // current one.
            if (!installedView.savedPackageName.equals(installedView.currentPackage)) {
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.applying_theme), Toast.LENGTH_LONG);

                int sdkVersion = Build.VERSION.SDK_INT;
                // fixToastHandler is applied only on API levels 24 and 25; every other level shows
                // the toast unchanged.
                if (sdkVersion == 24 || sdkVersion == 25) {

                    AppUtils.fixToastHandler(toast);
                }
                toast.show();
                // The Handler binds to this thread's looper, the main thread in an activity
                // callback, so the task runs 3000 ms later even though the activity may already be
                // finishing.
                new Handler().postDelayed(new DispatchRunnable(this, 6), 3000);
            }
        }

        super.onBackPressed();
        // finish() is called only when the static DimenUtils.finishOnBack flag is set, after the
        // default back handling has run.
        if (DimenUtils.finishOnBack) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_activity);

        String packageName = KKStoreTabHostActivity.storageRoot;

        SharedPreferences prefs        = PreferenceManager.getDefaultSharedPreferences(this);
        getPackageName();
        // Null when the preference was never written.
        String            themePackage = prefs.getString("pref_theme_package_name", null);

        this.onlineView = new ThemeOnlineView(this, null);
        this.onlineView.bindGrid();

        // The installed view is inflated with onlineView as parent only for layout parameters;
        // attachToRoot is false, so it joins the screen through the pager and not under
        // onlineView.
        this.installedView = (ThemeInstalledView) LayoutInflater.from(this).inflate(R.layout.theme_install_tab_view,
                onlineView, false);
        this.installedView.currentPackage = themePackage;
        // With no stored preference, the app's own package becomes the current theme.
        if (themePackage == null) {
            this.installedView.currentPackage = this.installedView.context.getPackageName();
        }
        this.installedView.initView();

        this.tabIndicator = (ThemeTab)findViewById(R.id.indicator_layout);
        this.viewPager = (ViewPager)findViewById(R.id.viewpage);

        // Pages are added in the same order as the indices passed to addTab and TabClickListener,
        // so page position and tab index stay equal.
        this.tabViews.add(this.onlineView);

        String tabName = getResources().getString(R.string.theme_online_tab_name);
        this.tabIndicator.addTab(0, tabName, new TabClickListener(this, 0));

        this.tabViews.add(this.installedView);

        tabName = getResources().getString(R.string.theme_installed_tab_name);
        this.tabIndicator.addTab(1, tabName, new TabClickListener(this, 1));
        // The installed tab, index 1, is the first page shown.
        this.currentTab = 1;

        this.viewPager.setAdapter(new ItemPagerAdapter(this.tabViews, 0));

        // The pager is moved here before the page-change listener is attached, so this initial
        // selection does not pass through selectTab and does not start onlineView.
        this.viewPager.setCurrentItem(this.currentTab);
        this.tabIndicator.selectTab(this.currentTab);

        this.viewPager.setOnPageChangeListener(this);
        this.packageReceiver = new DispatchReceiver(this, 4);

        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentfilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentfilter.addDataScheme("package");

        // Flag 2 is ContextCompat.RECEIVER_EXPORTED, which lets the system's package broadcasts
        // reach this receiver.
        ContextCompat.registerReceiver(this, this.packageReceiver, intentfilter, 2);
        int configVersion = ThemeConfigService.defaultVersion;

        // The stored "extra_theme_version", defaulting to 0, replaces the service's default before
        // it is sent along.
        configVersion = PreferenceManager.getDefaultSharedPreferences(this).getInt(
                "extra_theme_version", 0);

        Intent intent = new Intent(this, ThemeConfigService.class);
        intent.setAction("com.nu.launcher.ACTION_GET_THEME_CONFIG");
        intent.putExtra("extra_theme_version", configVersion);

        intent.setPackage(getPackageName());
        startService(intent);
        return;
    }

    public final void selectTab(int pageTab) {
        // Both the currentTab check and the pager check must pass. If setCurrentItem then
        // dispatches onPageSelected back here, currentTab already matches, so only the page-0 step
        // repeats.
        if (this.currentTab != pageTab && this.viewPager != null) {
            this.currentTab = pageTab;
            this.viewPager.setCurrentItem(pageTab);
            this.tabIndicator.selectTab(this.currentTab);
        }

        // onlineView.start runs on every selection of page 0, even when it was already the current
        // tab.
        if (pageTab == 0 && this.onlineView != null)
            this.onlineView.start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (this.installedView != null)
            this.installedView.unregisterInstallReceiver();

        if (this.onlineView != null)
            this.onlineView.release();

        // This undoes the registration from onCreate.
        this.unregisterReceiver(this.packageReceiver);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            this.finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int pageTab) {
        selectTab(pageTab);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();

        String fLAG = KKStoreTabHostActivity.storageRoot;
        // needsRefresh is a one-shot flag: both views reload and the flag clears, so later starts
        // skip the work until it is set again.
        if (this.needsRefresh) {
            this.onlineView.refresh();
            this.installedView.reloadThemes();
            this.needsRefresh = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
