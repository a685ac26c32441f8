package com.t.switchwidget;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.t.launcher.cool.R;
import com.welrovan.Launcher;
import com.welrovan.LauncherModelTest;
import com.welrovan.WidgetHelperTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.service.PrefsStore;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingSwitchActivityTest {

    /** Sorting the switches in the widget's settings screen reorders the switches on the home page. */
    @Test
    public void sortingTheSwitchesReordersTheWidget() throws Exception {
        PrefsStore.instance = null; // the store of an earlier test's application
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        // The loader's bind, which clears the pages, is done before the widget is placed by hand.
        LauncherModelTest.settle();
        View widget = WidgetHelperTest.placeOnFirstPage(launcher, 8089, 3, 4, 1);
        ShadowLooper.idleMainLooper();
        int wifi = iconOf(widget, R.id.position_1);
        int bluetooth = iconOf(widget, R.id.position_2);

        SettingSwitchActivity settings = Robolectric.buildActivity(SettingSwitchActivity.class,
                new Intent(launcher, SettingSwitchActivity.class).putExtra("WidgetId", 3)).setup().visible().get();
        ShadowLooper.idleMainLooper();
        CompoundButton sort = settings.findViewById(R.id.switch_sort);
        sort.setChecked(true);
        // Wi-Fi, long pressed, is dropped on the second cell (Bluetooth).
        settings.contentView.getChildAt(0).performLongClick();
        View second = settings.contentView.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        settings.contentView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                second.getLeft() + 1, second.getTop() + 1, 0));
        sort.setChecked(false);
        ShadowLooper.idleMainLooper();

        assertEquals(bluetooth, iconOf(widget, R.id.position_1));
        assertEquals(wifi, iconOf(widget, R.id.position_2));
    }

    /** A switch dragged forward, onto the third cell, stands on the screen where the kept order puts it. */
    @Test
    public void aSwitchDraggedForwardIsShownWhereItIsKept() {
        SettingSwitchActivity settings = Robolectric.buildActivity(SettingSwitchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingSwitchActivity.class).putExtra("WidgetId", 3)).setup().visible().get();
        ShadowLooper.idleMainLooper();
        long now = SystemClock.uptimeMillis();
        float[] sort = centre(settings.findViewById(R.id.switch_sort));
        settings.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sort[0], sort[1], 0));
        settings.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, sort[0], sort[1], 0));
        ShadowLooper.idleMainLooper();

        // A finger held on the first cell past the long-press time, moved to the third and lifted there.
        float[] from = centre(settings.contentView.getChildAt(0));
        float[] to = centre(settings.contentView.getChildAt(2));
        now = SystemClock.uptimeMillis();
        settings.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        long later = SystemClock.uptimeMillis();
        settings.dispatchTouchEvent(MotionEvent.obtain(now, later, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        settings.dispatchTouchEvent(MotionEvent.obtain(now, later, MotionEvent.ACTION_UP, to[0], to[1], 0));

        assertEquals("wifi", settings.names.get(2));
        for (int i = 0; i < settings.names.size(); i++) {
            assertEquals(settings.names.get(i), ((TextView) settings.contentView.getChildAt(i)).getText().toString());
        }
    }

    /** The middle of the view, in the window's coordinates. */
    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    private static int iconOf(View widget, int slot) {
        return Shadows.shadowOf(((ImageView) widget.findViewById(slot)).getDrawable()).getCreatedFromResId();
    }
}
