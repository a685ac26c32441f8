/*
 * Starts the guide activity through a full Robolectric lifecycle, clicks its back view and checks
 * that the activity is finishing.
 */
package com.collection.widgetbox;

import static org.junit.Assert.assertTrue;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide opens and its back control closes it. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void backClosesTheGuide() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // performClick runs the click listener directly, so no touch events are needed.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
