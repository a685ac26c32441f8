/*
 * Robolectric tests of the launcher's sliding menu. Each test builds the launcher, opens the menu
 * and, through the helper opened, draws the decor frame by frame while idling the main looper.
 * This continues until the menu's seven cards exist and the memory card shows a figure. Cards are
 * then reached by index in the sidebar fragment's list: 1 favourites, 3 popular apps, 4 quick
 * settings, 5 cleanup tool. They are checked by clicks, by touches sent at tile positions in the
 * window, or by the contrast of their text colours. Favourites live under one preference key,
 * written after the app picker returns and read when the favourites card loads.
 */
package com.t.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.UserManager;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import app.service.PrefsStore;
import app.sidebar2.PopularAppsView;
import app.sidebar2.SidebarListFragment;

import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.slidingmenu.lib.SlidingMenu;
import com.welrovan.AppInfo;
import com.welrovan.Launcher;
import com.welrovan.select.activities.ChoseAppsActivity;

import compat.AppEntry;
import compat.AppsProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The home screen's sliding menu (job 20): once it is swiped open and the content settles, it
 * loads its cards, with the battery and memory figures, favourite and recent apps and the quick
 * settings, whose ringer tile switches the phone's ringer. The favourite apps ticked in the app
 * picker are kept for the favourites card.
 */
@RunWith(RobolectricTestRunner.class)
public class SidebarMenuTest {

    /**
     * Opens the menu once and checks each loaded card in turn: battery, memory, favourites, ringer
     * tile, then the calendar tile.
     */
    @Test
    public void openedMenuShowsBatteryMemoryAndWorkingQuickSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The battery broadcast is sticky, so the menu gets it when it registers later; level 57
        // of scale 100 must show as 57%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // visible attaches the window, so the decor gets a real size that the menu and the frame
        // bitmap can use.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        SlidingMenu menu = (SlidingMenu) launcher.slidingHelper.primary;
        SidebarListFragment sidebar = opened(launcher);

        // A non-zero scroll of viewAbove shows that the menu stayed open.
        assertTrue(menu.viewAbove.getScrollX() != 0);
        assertEquals(7, sidebar.containers.size());
        assertEquals("57%", sidebar.sidebarController.batteryAvailText.getText().toString());
        // The memory figure depends on the environment, so only the presence of a digit is
        // checked.
        assertTrue(((CleanupToolView) sidebar.containers.get(5)).usedMemView.getText().toString().matches(".*\\d.*"));
        assertTrue(sidebar.containers.get(1) instanceof FavoriteAppContainerView);

        ShortcutContainerView quickSettings = (ShortcutContainerView) sidebar.containers.get(4);
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        quickSettings.shortcutController.volumeButton.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        // The tile's label follows the ringer mode, so it must read Vibrate after the same click.
        assertEquals("Vibrate", quickSettings.shortcutController.ringerLabel.getText().toString());

        // The popular apps tile that opens the calendar is named for it.
        PopularAppsView popularApps = (PopularAppsView) sidebar.containers.get(3);
        // Child 1 of the tile is its label.
        assertEquals("Calendar", ((TextView) popularApps.lightButton.getChildAt(1)).getText().toString());
        popularApps.lightButton.performClick();
        // The calendar category sits on the started intent's selector, not on the intent's own
        // categories.
        assertTrue(shadowOf(launcher).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    /** The menu swiped open, once its cards are loaded while the screen draws its frames. */
    private static SidebarListFragment opened(Launcher launcher) throws Exception {
        SidebarListFragment sidebar = launcher.sideBarFragment;
        ((SlidingMenu) launcher.slidingHelper.primary).showMenu();
        // The bitmap has the decor's size, so each draw renders the whole window, as one frame
        // would.
        Bitmap frame = Bitmap.createBitmap(launcher.getWindow().getDecorView().getWidth(),
                launcher.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
        // The loop stops once there are seven cards and the memory text is not empty, or after 200
        // rounds; 200 × 50 ms is 10 s of looper time. The size check comes first, so get(5) is
        // only read once the list has seven cards.
        for (int i = 0; i < 200 && (sidebar.containers.size() < 7 || ((CleanupToolView) sidebar.containers.get(5)).usedMemView.length() == 0); i++) {
            launcher.getWindow().getDecorView().draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives background threads time to post their results onto the main
            // looper.
            Thread.sleep(10);
        }
        return sidebar;
    }

    /** Each sidebar style chosen in the settings (not full screen, then full screen) keeps the menu's dark titles and its Clean readable on its page, also over a black wallpaper. */
    @Test
    public void menuTitlesReadAfterEachSidebarStyle() throws Exception {
        // style takes 1 and then 0, so the second item of the style dialog is picked first and the
        // first item second.
        for (int style = 1; style >= 0; style--) {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            settings.getFragmentManager().executePendingTransactions();
            // The main page and the sidebar page share the same fragment tag, so each lookup comes
            // right after executePendingTransactions to get the page now shown.
            PreferenceFragment main = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
            main.findPreference("sidebar").performClick(main.getPreferenceScreen());
            settings.getFragmentManager().executePendingTransactions();
            PreferenceFragment sidebarSettings = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
            sidebarSettings.findPreference("pref_sidebar_style").performClick(sidebarSettings.getPreferenceScreen());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, style, style);
            // Idling lets the choice be stored before a fresh launcher is built to read it.
            shadowOf(Looper.getMainLooper()).idle();

            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
            SidebarListFragment sidebar = opened(launcher);
            TextView title = sidebar.favoriteContainer.findViewById(R.id.text_title);
            TextView clean = ((CleanupToolView) sidebar.containers.get(5)).findViewById(R.id.part_fastclean);
            // The menu frame's background colour may be translucent, so it is blended over black
            // below before the contrast is measured.
            int page = ((ColorDrawable) launcher.findViewById(R.id.menu_frame).getBackground()).getColor();
            // compositeColors lays the page colour over black, as over a black wallpaper; for
            // example, a fully transparent page gives pure black.
            assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), ColorUtils.compositeColors(page, Color.BLACK)) >= 4.5);
            assertTrue(ColorUtils.calculateContrast(clean.getCurrentTextColor(), ColorUtils.compositeColors(page, Color.BLACK)) >= 4.5);
        }
    }

    /**
     * Reaches the ringer tile only by touches dispatched to the decor, as a finger would, after
     * opening the menu with a drag.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void fingerOnTheOpenedMenuReachesItsTiles() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        View decor = launcher.getWindow().getDecorView();
        SlidingMenu menu = (SlidingMenu) launcher.slidingHelper.primary;
        SidebarListFragment sidebar = launcher.sideBarFragment;
        // A finger from the right edge opens the menu; then a tap on its ringer tile.
        long t = SystemClock.uptimeMillis();
        // Twelve events: a down at i = 0, an up at i = 11, and moves in between, each 30 ms later
        // and 25 px further left. The drag starts 2 px from the right edge, so the up lands 2 +
        // 275 = 277 px from the edge at 330 ms.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, action, decor.getWidth() - 2 - i * 25, 300, 0));
        }
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // At least 30 rounds run even once the cards are in, so the menu's slide is drawn and
        // idled to its end before the tap.
        for (int i = 0; i < 200 && (i < 30 || sidebar.containers.size() < 7); i++) {
            decor.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        View ringer = ((ShortcutContainerView) sidebar.containers.get(4)).shortcutController.volumeButton;
        int[] at = new int[2];
        // Touches go to the decor, so window coordinates are the right frame for them.
        ringer.getLocationInWindow(at);
        t = SystemClock.uptimeMillis();
        // 10 px inside the tile's top-left corner keeps the tap within the tile.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AudioManager.RINGER_MODE_VIBRATE, RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).getRingerMode());
        assertEquals(2, menu.viewAbove.currentItem);
    }

    /** A finger held on the Wi-Fi tile opens the Wi-Fi settings and leaves Wi-Fi as it was. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void longPressOnWifiTileOpensItsSettingsWithoutToggling() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so any toggle caused by the press would show as enabled.
        wifi.setWifiEnabled(false);
        View wifiTile = ((ShortcutContainerView) opened(launcher).containers.get(4)).shortcutController.wifiButton;
        View decor = launcher.getWindow().getDecorView();
        int[] at = new int[2];
        wifiTile.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        // Looper time past the long-press timeout lets the long-press callback fire while the
        // finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The up keeps the gesture's down time t, so it ends the same gesture.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(launcher).getNextStartedActivity().getAction());
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void favouritesTickedInThePickerAreKept() throws Exception {
        // A launcher-category resolve entry is what puts Notes in the picker's app list.
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "com.example.notes";
        notes.activityInfo.name = "com.example.notes.Main";
        notes.activityInfo.applicationInfo = new ApplicationInfo();
        notes.activityInfo.applicationInfo.packageName = "com.example.notes";
        notes.nonLocalizedLabel = "Notes";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), notes);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        // The picker is given bound_request_code 51, and the launcher's result handler is then
        // called with the same code.
        Intent pick = new Intent(launcher, ChoseAppsActivity.class).putExtra("bound_request_code", 51);
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, pick).setup().get();
        for (AppInfo row : picker.apps) {
            if (row.componentName.getPackageName().equals("com.example.notes")) {
                // toggle ticks only the Notes row; the other rows stay unticked.
                picker.toggle(row);
            }
        }
        picker.findViewById(R.id.chose_apps_ok).performClick();
        // The picker's result intent is handed to the launcher directly, as the system would on
        // returning from the picker.
        launcher.onActivityResult(51, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The store writes on its own thread.
        String kept = "";
        // Up to 1000 polls 20 ms apart, about 20 s, until the store holds a non-empty value.
        for (int i = 0; i < 1000 && kept.isEmpty(); i++) {
            Thread.sleep(20);
            kept = PrefsStore.getInstance(app).getString(PrefsStore.getPrefsName(app), "pref_side_bar_favorite_app_pkg", "");
        }
        // startsWith allows a suffix after the component, such as the '#' serial used for a
        // work-profile favourite.
        assertTrue(kept, kept.startsWith("com.example.notes/com.example.notes.Main"));
    }

    /** A favourite kept for a work profile's app (its ending is that user's serial) shows on the favourites card. */
    @Test
    public void favouriteOfAWorkProfileAppIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: the apps service and the settings store are made again for this
        // application, before an earlier test's threads can make them for theirs.
        AppsProvider.reset(null);
        AppsProvider.getInstance(app);
        PrefsStore.instance = null;
        PrefsStore.getInstance(app);
        // User id 10 is added as a profile, and the shadow user manager returns its serial number.
        UserHandle work = UserHandle.of(10);
        long serial = shadowOf(app.getSystemService(UserManager.class)).addUserProfile(work);
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        // LauncherActivityInfo has no public constructor, so it is built by reflection around an
        // internal info for the work user; the incremental state marks the app as not loading,
        // with progress 1.
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(activity,
                        new IncrementalStatesInfo(false, 1f, 0L), work)));
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(work, info);
        // The favourite is written straight into the store's preferences file as component#serial,
        // the form kept for another user's app.
        app.getSharedPreferences(PrefsStore.getPrefsName(app), 0).edit()
                .putString("pref_side_bar_favorite_app_pkg", notes.flattenToString() + "#" + serial).commit();

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        FavoriteAppContainerView favorites = opened(launcher).favoriteContainer;

        // Exactly one favourite must load, so the serial suffix must not create a second entry or
        // drop this one.
        assertEquals(1, favorites.packageList.size());
        AppEntry entry = (AppEntry) favorites.packageList.get(0);
        assertEquals(notes, entry.getComponentName());
        // The entry's user must wrap the work profile's handle, not the main user's.
        assertEquals(work, entry.getUser().userHandle);
    }
}
