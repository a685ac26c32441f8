/*
 * Robolectric test: it picks the third colour and the third size on the clock settings screen,
 * taps Done and flushes the PrefsStore thread. A ClockEffect built afterwards from the application
 * then reads presetColors[2] as its paint colour and 2 as its size, and the JalraRo name becomes
 * "Clock".
 */
package com.lib.jalraro.bezierclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;

import app.service.PrefsStore;
import app.util.AppUtils;

import com.t.launcher.cool.R;

import jalraro.clock.ClockEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The bezier clock (job 19): a colour and a size picked on its settings screen and kept by Done
 * are what the clock effect draws with from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockSettingActivityTest {

    @Test
    public void pickedColourAndSizeChangeTheClock() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static store makes this test's application get a store of its own.
        PrefsStore.instance = null;
        ClockSettingActivity screen = Robolectric.buildActivity(ClockSettingActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();

        // Child 2 of the colour grid corresponds to presetColors[2], and adapter position 2 of the
        // size list gives size 2.
        screen.colorGrid.getChildAt(2).findViewById(R.id.image).performClick();
        screen.sizeList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fl_item).performClick();
        screen.findViewById(R.id.done).performClick();
        // Commits run on the store's handler thread, so its looper is idled before anything reads
        // them.
        shadowOf(((Handler) PrefsStore.getInstance(app).handler).getLooper()).idle();

        // The effect is built only after the flush, so the values it reads are the committed ones.
        ClockEffect clock = new ClockEffect(app);
        assertEquals(ClockSettingActivity.presetColors[2], clock.paint.getColor());
        assertEquals(2, clock.size);
        assertEquals("Clock", AppUtils.getJalraRoName(app));
        assertTrue(screen.isFinishing());
    }
}
