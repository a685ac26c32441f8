package com.t.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.t.launcher.cool.R;
import com.t.prime.PrimeActivity;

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
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        SystemToolsActivity toolbox = Robolectric.buildActivity(SystemToolsActivity.class).setup().get();
        assertEquals("57% remaining", ((TextView) toolbox.findViewById(R.id.tv_battery)).getText().toString());

        toolbox.findViewById(R.id.tool_box_hide_apps).performClick();
        assertEquals(PrimeActivity.class.getName(), shadowOf(toolbox).getNextStartedActivity().getComponent().getClassName());
        assertFalse(toolbox.isFinishing());
    }
}
