package com.t.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import app.widget4.SideHandle;
import app.widget4.SidebarWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The sidebar everywhere (job 20): with the setting on, its service puts the handle on the
 * screen's edge; a tap on the handle shows the handle's tip; the sidebar opens over other apps
 * when asked and closes when the screen goes off.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchServiceTest {

    @Test
    public void handleStandsOnTheEdgeAndTheSidebarOpensAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("drag_handle_enable", true).commit();
        SwitchService service = Robolectric.buildService(SwitchService.class).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) service.getSystemService(WindowManager.class));
        SideHandle handle = (SideHandle) service.controller.second;
        assertTrue(SwitchService.running);
        assertTrue(windows.getViews().contains(handle.container));

        handle.container.performClick();
        assertEquals(SidebarEverywhereHandleOnclickDialog.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        SidebarWindow sidebar = (SidebarWindow) service.controller.first;
        app.sendBroadcast(new Intent("com.t.launcher.toucher.ACTION_SHOW_OVERLAY").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sidebar.shown);
        assertTrue(windows.getViews().contains(sidebar.container));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sidebar.shown);
    }

    @Test
    public void sidebarScreenClosesOnTheFinishBroadcast() {
        SidebarMainActivity activity = Robolectric.buildActivity(SidebarMainActivity.class).setup().get();
        activity.sendBroadcast(new Intent("org.omnirom.omniswitch.ACTION_FINISH_ACTIVITY").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
