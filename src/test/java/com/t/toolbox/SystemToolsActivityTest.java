/*
 * Drives the toolbox screen under Robolectric in two states: without a purchase and with a
 * recorded one-time prime purchase. In the first state a sticky battery broadcast fills the
 * battery line, and the hide-apps button goes to the prime screen. In the second state a running
 * Launcher starts the hidden-apps and help screens. The purchase store and
 * Launcher.returnToToolbox are static, so the @After method resets both and neither test depends
 * on the order in which the tests run.
 */
package com.t.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientImpl;
import com.t.launcher.cool.R;
import com.t.launcher.util.HelpActivity;
import com.t.prime.PrimeActivity;
import com.welrovan.HideAppsShowActivity;
import com.welrovan.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The toolbox (job 20) shows how much battery is left; hiding apps is a premium tool, so without
 * prime its button opens the prime screen and the toolbox stays.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemToolsActivityTest {

    @Test
    public void showsTheBatteryAndSendsHideAppsToPrime() {
        // The broadcast is sticky and is sent before the activity is built, so the toolbox can
        // read the level on creation without any receiver being registered beforehand.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        SystemToolsActivity toolbox = Robolectric.buildActivity(SystemToolsActivity.class).setup().get();
        // A level of 57 with no scale extra is expected to read exactly "57% remaining".
        assertEquals("57% remaining", ((TextView) toolbox.findViewById(R.id.tv_battery)).getText().toString());

        toolbox.findViewById(R.id.tool_box_hide_apps).performClick();
        assertEquals(PrimeActivity.class.getName(), shadowOf(toolbox).getNextStartedActivity().getComponent().getClassName());
        assertFalse(toolbox.isFinishing());
    }

    @Test
    public void startedLauncherOpensHiddenAppsAndHelpForAPrimeUser() {
        // The prime screen is built and the main looper drained after the purchase is recorded, so
        // any work that screen posts on setup has run before the toolbox checks for prime.
        BillingClientImpl.recordPurchase("cool_r_prime_one_time_pay", "inapp");
        Robolectric.buildActivity(PrimeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher is built before the toolbox because the asserts below read the next started
        // activity from the launcher's shadow, not the toolbox's.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        SystemToolsActivity toolbox = Robolectric.buildActivity(SystemToolsActivity.class).setup().get();
        toolbox.findViewById(R.id.tool_box_hide_apps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbox.isFinishing());
        assertEquals(HideAppsShowActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Launcher.returnToToolbox);

        // A new toolbox is built because the first one is already finishing.
        toolbox = Robolectric.buildActivity(SystemToolsActivity.class).setup().get();
        toolbox.findViewById(R.id.tool_box_note9_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HelpActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void forgetPurchases() {
        BillingClientImpl.clearPurchases();
        Launcher.returnToToolbox = false;
    }
}
