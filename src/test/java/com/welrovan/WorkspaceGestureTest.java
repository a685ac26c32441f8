/*
 * Checks that home-screen gestures run the app or action stored under their gesture preference
 * keys. A helper writes the preference and optionally records the prime purchase before building
 * the launcher, since the tests expect both to be in place when it starts. Synthetic single- and
 * multi-pointer events are dispatched straight to the workspace, or through the drag layer via
 * DragAndDropTest, and the started intents are then read back. Purchases, the static pinch switch
 * and a status-bar shadow's counter outlive a single test, so they are cleared, reset or counted
 * as each test requires.
 */
package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.app.StatusBarManager;
import android.widget.ListView;

import com.android.billingclient.api.BillingClientImpl;
import com.t.launcher.cool.R;
import com.t.launcher.gesture.AppChooserActivity;
import com.t.prime.PrimeActivity;
import com.t.launcher.setting.pref.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatusBarManager;

/** Gestures on the home screen run the app or action the gesture settings gave them. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceGestureTest {

    /**
     * The purchase and the preference are both set before the launcher is built, so it starts with
     * them in place.
     */
    private static Launcher start(boolean prime, String key, String action) {
        if (prime) {
            buyPrime();
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(key, action).commit();
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /** The store reports the one-time prime purchase; PrimeActivity records it. */
    static void buyPrime() {
        BillingClientImpl.recordPurchase("cool_r_prime_one_time_pay", "inapp");
        // Building PrimeActivity after recording the purchase lets it record the purchase, and the
        // main looper idle runs what it posts.
        Robolectric.buildActivity(PrimeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(Workspace workspace, long time, int action, float... xy) {
        // The floats come in x, y pairs, one pair per pointer with ids 0, 1 and so on; four floats
        // make two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The arguments after the coordinates are meta state, button state, x and y precision of
        // 1, then device id, edge flags, source and flags, all 0; down time is 0 for every event.
        MotionEvent event = MotionEvent.obtain(0, time, action, count, ids, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        workspace.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once the workspace has handled it.
        event.recycle();
    }

    private static void doubleTap(Workspace workspace) {
        // Two taps at the same point, with the second down 100 ms after the first up.
        touch(workspace, 0, MotionEvent.ACTION_DOWN, 100, 100);
        touch(workspace, 50, MotionEvent.ACTION_UP, 100, 100);
        touch(workspace, 150, MotionEvent.ACTION_DOWN, 100, 100);
        touch(workspace, 200, MotionEvent.ACTION_UP, 100, 100);
    }

    @After
    public void forgetPurchases() {
        // Purchases are recorded through static calls, so clearing them after each test stops a
        // paid state leaking into the next one.
        BillingClientImpl.clearPurchases();
    }

    @Test
    public void doubleTapOnTheHomeScreenOpensTheAssignedApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherModelTest.installApp(app, "com.example.mail", "Mail");
        buyPrime();
        Launcher launcher = LauncherModelTest.startLauncher();
        // Settings > Gestures > Double tap: the app is picked from the chooser's apps.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("fragment_title", "gueture")).setup().get();
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment gestures = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        gestures.findPreference("pref_guesture_desktop_double_tap").performClick(gestures.getPreferenceScreen());
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        int position = 0;
        // The index of the mail app in the chooser's list is found; if the app is missing, the
        // index runs past the end and the test fails with an exception.
        while (!"com.example.mail".equals(AppChooserActivity.getAppsAdapter(chooser).getInfos().get(position).componentName.getPackageName())) {
            position++;
        }
        ((ListView) chooser.findViewById(R.id.apps_list)).performItemClick(null, position, 0);

        doubleTap(launcher.workspace);

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.mail.Main", started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
    }

    @Test
    public void withoutPremiumADoubleTapOpensTheGestureSettings() {
        // With no purchase, the double tap opens the gesture settings whatever action "6" is.
        Launcher launcher = start(false, "pref_guesture_desktop_double_tap", "6");
        doubleTap(launcher.workspace);

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("gueture", started.getStringExtra("fragment_title"));
    }

    @Test
    public void aDoubleTapSetToEditModeKeepsItOpenTillALaterTapOnThePage() throws Exception {
        buyPrime();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_guesture_desktop_double_tap", "8").commit();
        Launcher launcher = LauncherModelTest.startLauncher();
        int x = launcher.dragLayer.getWidth() / 2;
        // The taps go to the drag layer at its horizontal centre, a quarter of the way down.
        int y = launcher.dragLayer.getHeight() / 4;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            DragAndDropTest.touch(launcher.dragLayer, action, x, y);
        }
        LauncherModelTest.settle();
        // After the double tap the launcher must be in state 3, and a later single tap on the page
        // must bring it back to state 1.
        assertEquals(3, launcher.state);

        // The clock moves on a second, so the single tap that follows comes well after the double
        // tap.
        SystemClock.sleep(1000);
        DragAndDropTest.touch(launcher.dragLayer, MotionEvent.ACTION_DOWN, x, y);
        DragAndDropTest.touch(launcher.dragLayer, MotionEvent.ACTION_UP, x, y);
        LauncherModelTest.settle();
        assertEquals(1, launcher.state);
    }

    @Test
    public void swipeUpRunsItsActionButAPageScrollDoesNot() {
        Launcher launcher = start(true, "pref_guesture_swipe_up", "3");
        Workspace workspace = launcher.workspace;
        // A swipe from y 700 to 300 at a fixed x is 400 px straight up.
        touch(workspace, 0, MotionEvent.ACTION_DOWN, 300, 700);
        touch(workspace, 20, MotionEvent.ACTION_MOVE, 300, 500);
        touch(workspace, 40, MotionEvent.ACTION_UP, 300, 300);
        assertEquals(SettingsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Mostly sideways: a page scroll, no swipe.
        touch(workspace, 100, MotionEvent.ACTION_DOWN, 600, 700);
        // 500 px sideways against 300 px up counts as a page scroll, so nothing is started.
        touch(workspace, 140, MotionEvent.ACTION_UP, 100, 400);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void pinchInRunsItsActionOnlyWhileItsSwitchIsOn() {
        Launcher launcher = start(true, "pref_guesture_pinch_in", "3");
        Workspace workspace = launcher.workspace;
        for (boolean on : new boolean[] {true, false}) {
            // The switch is a static field, so it is set to true again at the end and later tests
            // see the default.
            Workspace.sPinchGestureEnabled = on;
            // Two fingers 800 px apart close to 500 px: a pinch in by more than 200 px.
            touch(workspace, 0, MotionEvent.ACTION_DOWN, 100, 500);
            // Adding the pointer index 1 to the action marks the second finger's down and, further
            // on, its up.
            touch(workspace, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 500, 900, 500);
            touch(workspace, 20, MotionEvent.ACTION_MOVE, 120, 500, 880, 500);
            // The fingers go from 800 px apart through 760 to 500, closing by 300 px.
            touch(workspace, 30, MotionEvent.ACTION_MOVE, 250, 500, 750, 500);
            touch(workspace, 40, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 250, 500, 750, 500);
            touch(workspace, 50, MotionEvent.ACTION_UP, 250, 500);
            Intent started = shadowOf(launcher).getNextStartedActivity();
            if (on) {
                assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
            } else {
                assertNull(started);
            }
        }
        Workspace.sPinchGestureEnabled = true;
    }

    /** Records the status bar service's calls (the notification-bar actions). */
    @Implements(value = StatusBarManager.class, isInAndroidSdk = false)
    public static class StatusBar extends ShadowStatusBarManager {
        /**
         * The counter is static and starts at 0 in this class, so one swipe to the notification
         * panel gives exactly 1.
         */
        static int expanded;

        @Implementation
        protected void expandNotificationsPanel() {
            expanded++;
        }
    }

    @Test
    @Config(shadows = StatusBar.class)
    public void swipeUpRunsTheOfferedLauncherActions() {
        Launcher launcher = start(true, "pref_guesture_swipe_up", "13");
        Workspace workspace = launcher.workspace;
        Runnable swipeUp = () -> {
            touch(workspace, 0, MotionEvent.ACTION_DOWN, 300, 700);
            touch(workspace, 20, MotionEvent.ACTION_MOVE, 300, 500);
            touch(workspace, 40, MotionEvent.ACTION_UP, 300, 300);
            // Each swipe ends with a main looper idle, so posted work such as opening the menu has
            // run before the checks.
            shadowOf(Looper.getMainLooper()).idle();
        };
        // 13: the launcher menu; its settings entry opens the settings and closes it.
        swipeUp.run();
        assertEquals(View.VISIBLE, launcher.menuLayout.getVisibility());
        launcher.menuLayout.findViewById(R.id.menu_app_layout7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, launcher.menuLayout.getVisibility());

        // 15: the hidden apps.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_guesture_swipe_up", "15").commit();
        swipeUp.run();
        assertEquals(HideAppsShowActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // 1: the notification panel, through the status bar service.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_guesture_swipe_up", "1").commit();
        swipeUp.run();
        assertEquals(1, StatusBar.expanded);
    }
}
