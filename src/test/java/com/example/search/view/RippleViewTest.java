/*
 * Checks that a RippleView set as an activity's content view calls its click listener exactly once
 * for one synthetic tap.
 */
package com.example.search.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RippleViewTest {

    /** One tap on a ripple container with a click listener runs the listener once. */
    @Test
    public void oneTapClicksOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        RippleView ripple = new RippleView(activity);
        // The 200 by 100 layout gives the view a real size, and the tap at (50, 50) falls inside
        // it.
        activity.setContentView(ripple, new ViewGroup.LayoutParams(200, 100));
        ShadowLooper.idleMainLooper();
        // A one-element array lets the anonymous listener count clicks, since captured locals must
        // be effectively final.
        final int[] clicks = {0};
        ripple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        long now = SystemClock.uptimeMillis();
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // Advances the main looper one second so that any click the view posts with a delay is
        // delivered before counting; expecting exactly one catches both a missing click and a
        // double one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, clicks[0]);
    }
}
