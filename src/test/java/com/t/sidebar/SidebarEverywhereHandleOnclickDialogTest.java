/*
 * Checks that the tip activity sets its static shown flag once created and finishes when "Got it"
 * is clicked. It also checks that a second instance, paused right after setup, clears the flag and
 * finishes. Because the flag is static, the asserts follow the order of the calls.
 */
package com.t.sidebar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The sidebar handle's tip: shown while open, closed by "Got it", and closed when it leaves the
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SidebarEverywhereHandleOnclickDialogTest {

    @Test
    public void gotItClosesTheTip() {
        ActivityController<SidebarEverywhereHandleOnclickDialog> controller =
                Robolectric.buildActivity(SidebarEverywhereHandleOnclickDialog.class).setup();
        SidebarEverywhereHandleOnclickDialog tip = controller.get();
        assertTrue(SidebarEverywhereHandleOnclickDialog.shown);
        tip.findViewById(R.id.everywhere_handle_onclick_got_it).performClick();
        assertTrue(tip.isFinishing());

        SidebarEverywhereHandleOnclickDialog second =
                Robolectric.buildActivity(SidebarEverywhereHandleOnclickDialog.class).setup().pause().get();
        assertFalse(SidebarEverywhereHandleOnclickDialog.shown);
        assertTrue(second.isFinishing());
    }
}
