/*
 * Robolectric tests that start the sidebar service and check its overlay windows from outside.
 * Each test builds and starts the service, then reaches the sidebar and the handle through the
 * service's controller pair: first is the sidebar window, second is the handle. It then checks
 * which views the shadow window manager holds. The sidebar is opened either by a swipe on the
 * handle or by the show-overlay broadcast sent to the app's own package. Each step that posts work
 * is followed by idling the main looper before the shown flag or the window list is read. Settings
 * are written before the service starts, so its creation sees them.
 */
package com.t.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.service.PrefsStore;
import app.widget4.SideHandle;
import app.widget4.SidebarWindow;

import com.t.launcher.cool.R;
import com.t.slidingmenu.FavoriteAppContainerView;
import com.welrovan.Launcher;
import com.welrovan.LauncherModelTest;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.t.slidingmenu.ShortcutContainerView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The sidebar everywhere (job 20): with the setting on, its service puts the handle on the
 * screen's edge; a tap on the handle shows the handle's tip; a swipe from it opens the sidebar over
 * other apps, with the favourite apps and working quick settings, whose brightness tile writes the
 * screen brightness; it closes when the screen goes off, on Back, on a tap outside it and when a
 * favourite opens from it. Its add slot has the launcher open the favourite apps picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchServiceTest {

    /**
     * Walks the main path once: the enabled setting lets the started service add the handle, a
     * plain click leads to the tip dialog, a rightward drag opens the sidebar, a quick-settings
     * tile acts on the ringer, and the screen-off broadcast closes the sidebar.
     */
    @Test
    public void handleStandsOnTheEdgeAndTheSidebarOpensAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the value synchronously, so it is already stored when the service is
        // created on the next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("drag_handle_enable", true).commit();
        // create then startCommand (flags 0, start id 1) runs the service's lifecycle as the
        // system would; get returns the live instance whose fields the test reads.
        SwitchService service = Robolectric.buildService(SwitchService.class).create().startCommand(0, 1).get();
        // The shadow window manager records every view added as a window, so getViews tells
        // whether the handle or the sidebar is on screen.
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) service.getSystemService(WindowManager.class));
        // The controller is a pair: second holds the edge handle and first the sidebar window, as
        // the casts here and below require.
        SideHandle handle = (SideHandle) service.controller.second;
        assertTrue(SwitchService.running);
        assertTrue(windows.getViews().contains(handle.container));

        // A click with no drag is a tap, answered by starting the tip dialog activity, which the
        // application shadow records as the next started activity.
        handle.container.performClick();
        assertEquals(SidebarEverywhereHandleOnclickDialog.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A swipe from the handle opens the sidebar with its cards.
        SidebarWindow sidebar = (SidebarWindow) service.controller.first;
        // The handle's container is never laid out by a real window, so it is measured and laid
        // out at the handle's own thickness and height; without bounds the touches below would not
        // land inside the view.
        handle.container.measure(MeasureSpec.makeMeasureSpec(handle.settings.handleThickness, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(handle.settings.handleHeight, MeasureSpec.EXACTLY));
        handle.container.layout(0, 0, handle.settings.handleThickness, handle.settings.handleHeight);
        // x is the middle of the handle's thickness; for example, a thickness of 20 px gives x =
        // 10, so the drag starts inside the handle and ends 120 px to its right.
        float x = handle.settings.handleThickness / 2f;
        // Down, move and up at 0, 50 and 100 ms, with 120 px of sideways travel, make a swipe
        // rather than a tap; y = 10 stays within the handle's height.
        handle.container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        handle.container.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x + 120, 10, 0));
        handle.container.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x + 120, 10, 0));
        // The sidebar opens through timed work on the main looper; idling 600 ms of looper time
        // lets that work run before shown is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(sidebar.shown);
        assertTrue(windows.getViews().contains(sidebar.container));
        // The sidebar's list holds exactly two cards: favourites first, then quick settings.
        assertEquals(2, sidebar.sampleList.getAdapter().getCount());
        assertTrue(sidebar.sampleList.items.get(0) instanceof FavoriteAppContainerView);
        ShortcutContainerView quickSettings = (ShortcutContainerView) sidebar.sampleList.items.get(1);
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        // One click on the ringer tile moves the ringer from its starting mode to vibrate, which
        // the audio manager then reports.
        quickSettings.shortcutController.volumeButton.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        // Screen off arrives as a broadcast; the sidebar only closes once the looper has delivered
        // it to the service's receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sidebar.shown);
    }

    /** Turning the setting off while the service runs takes the handle off the edge. */
    @Test
    public void handleLeavesTheEdgeWhenTheSettingIsTurnedOff() {
        // One preferences object serves both writes, so turning the setting off goes to the same
        // file the service read at start.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("drag_handle_enable", true).commit();
        SwitchService service = Robolectric.buildService(SwitchService.class).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) service.getSystemService(WindowManager.class));

        // No looper idle follows this write, so the handle must be removed during commit itself;
        // change listeners registered on these preferences are called at that point when commit
        // runs on the main thread.
        prefs.edit().putBoolean("drag_handle_enable", false).commit();
        assertFalse(windows.getViews().contains(((SideHandle) service.controller.second).container));
    }

    /** A rotation while another app is in front, where the service can't be started again, keeps it. */
    @Test
    public void rotationBehindAnotherAppKeepsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        SwitchService service = Robolectric.buildService(SwitchService.class).create().startCommand(0, 1).get();
        // A process record for this app's own pid, marked as cached, stands for the app sitting
        // behind another app in front.
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        // setProcesses replaces the shadow's list, so this record is the only running process the
        // activity manager reports.
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));

        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Calling onConfigurationChanged directly delivers the rotation without a real display
        // change.
        service.onConfigurationChanged(landscape);
        // null means no stopService call was recorded, so the service was not stopped by the
        // rotation.
        assertNull(shadowOf(app).getNextStoppedService());
    }

    /**
     * Opens the sidebar three times with the show broadcast and closes it a different way each
     * time: Back, a touch outside it, and launching a favourite.
     */
    @Test
    public void openSidebarClosesOnBackOnATapOutsideAndWhenAFavouriteOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // Installs one launchable app, so the stored favourite resolves to a real component.
        LauncherModelTest.installApp(app, new ComponentName("com.example.notes", "com.example.notes.Main"), "Notes");
        // The favourite is stored as a flattened component name under the sidebar's favourite key,
        // so the favourites card shows Notes in its first slot.
        PrefsStore.getInstance(app).putStringValue(PrefsStore.getPrefsName(app), "pref_side_bar_favorite_app_pkg", "com.example.notes/com.example.notes.Main");
        SwitchService service = Robolectric.buildService(SwitchService.class).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) service.getSystemService(WindowManager.class));
        SidebarWindow sidebar = (SidebarWindow) service.controller.first;
        // setPackage makes the broadcast explicit, so only this app's receivers get it.
        Intent show = new Intent("com.t.launcher.toucher.ACTION_SHOW_OVERLAY").setPackage(app.getPackageName());

        app.sendBroadcast(show);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(sidebar.shown);
        // Only a Back key down is sent; the sidebar must close on the down event alone.
        sidebar.container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(sidebar.shown);
        assertFalse(windows.getViews().contains(sidebar.container));

        // A touch beyond the panel's edge, which its window takes as it takes every touch.
        app.sendBroadcast(show);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // 20 px past the container's width puts the touch beyond the panel, while it is still
        // dispatched to the container.
        float outside = sidebar.container.getWidth() + 20;
        sidebar.container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, outside, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(sidebar.shown);

        app.sendBroadcast(show);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        FavoriteAppContainerView favourites = (FavoriteAppContainerView) sidebar.sampleList.items.get(0);
        // Slot 1 holds the stored Notes favourite; clicking it both launches Notes and closes the
        // sidebar.
        favourites.appAdapter.slot1.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("com.example.notes.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(sidebar.shown);
        assertFalse(windows.getViews().contains(sidebar.container));
    }

    @Test
    public void sidebarsBrightnessTileWritesTheScreenBrightness() {
        Application app = RuntimeEnvironment.getApplication();
        SwitchService service = Robolectric.buildService(SwitchService.class).create().startCommand(0, 1).get();
        app.sendBroadcast(new Intent("com.t.launcher.toucher.ACTION_SHOW_OVERLAY").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        ShortcutContainerView quickSettings = (ShortcutContainerView) ((SidebarWindow) service.controller.first).sampleList.items.get(1);

        // Low (64) stands first; a tap takes the next level, medium.
        quickSettings.shortcutController.brightnessButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of 0 is returned only if the brightness setting was never written.
        assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    @Test
    public void sidebarsAddSlotOpensTheLaunchersFavouritesPicker() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is built first, because the picker is started for a result from it
        // rather than from the service.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        SwitchService service = Robolectric.buildService(SwitchService.class).create().startCommand(0, 1).get();
        app.sendBroadcast(new Intent("com.t.launcher.toucher.ACTION_SHOW_OVERLAY").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        // With no favourites yet, the fifth slot holds the add button.
        FavoriteAppContainerView favourites = (FavoriteAppContainerView) ((SidebarWindow) service.controller.first).sampleList.items.get(0);
        favourites.appAdapter.slot5.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ChoseAppsActivity.class.getName(), picker.intent.getComponent().getClassName());
        // 51 is also the bound_request_code that the sliding-menu picker test passes to the same
        // picker activity.
        assertEquals(51, picker.requestCode);
    }

    /** The favourite apps card's title reads on the sidebar's dark panel. */
    @Test
    public void sidebarsFavouritesTitleReadsOnItsPanel() {
        SwitchService service = Robolectric.buildService(SwitchService.class).create().startCommand(0, 1).get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.t.launcher.toucher.ACTION_SHOW_OVERLAY")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        SidebarWindow sidebar = (SidebarWindow) service.controller.first;
        TextView title = ((View) sidebar.sampleList.items.get(0)).findViewById(R.id.text_title);
        // The panel background is a plain colour drawable; its colour is what the title's text
        // colour is measured against.
        int panel = ((ColorDrawable) sidebar.view.getBackground()).getColor();
        // A ratio of at least 4.5 to 1 is the usual minimum contrast for body text.
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), panel) >= 4.5);
    }

    @Test
    public void sidebarScreenClosesOnTheFinishBroadcast() {
        SidebarMainActivity activity = Robolectric.buildActivity(SidebarMainActivity.class).setup().get();
        // The finish broadcast is addressed to the app's own package and only takes effect once
        // the main looper delivers it.
        activity.sendBroadcast(new Intent("org.omnirom.omniswitch.ACTION_FINISH_ACTIVITY").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
