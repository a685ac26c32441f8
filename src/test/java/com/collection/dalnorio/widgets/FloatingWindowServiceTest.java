/*
 * Drives the floating window service under Robolectric: each test writes the shared preferences
 * the service reads, then builds and starts the service through a ServiceController, then checks
 * the views it attaches. Notification broadcasts are handled only after the main looper is idled,
 * so every send is followed by an idle before any assertion. Taps on the music window go through
 * the tap helper, which sends touch events to the music view itself rather than calling
 * performClick on each control.
 */
package com.collection.dalnorio.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/** The floating island opens over the screen in the colour the user chose and closes with the service. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowServiceTest {

    @Test
    public void islandShowsInTheChosenColourAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // The colour is committed before the service is created, because the assertion right after
        // start expects the shape's background to carry it already.
        app.getSharedPreferences("IslandColorView", 0).edit().putInt("color", Color.RED).commit();

        ServiceController<FloatingWindowService> controller =
                Robolectric.buildService(FloatingWindowService.class).create().startCommand(0, 1);
        FloatingWindowService service = controller.get();
        assertTrue(service.rootView.isAttachedToWindow());
        // The background is cast to GradientDrawable, and the default colour of its colour state
        // list is compared with the stored int.
        assertEquals(Color.RED, ((GradientDrawable) service.shapeView.getBackground()).getColor().getDefaultColor());

        controller.destroy();
        // Destroying through the controller must detach the root view, so the same view reference
        // now reports that it is not attached.
        assertFalse(service.rootView.isAttachedToWindow());
    }

    /** A music notification opens the info window with its title while the top decoration walks. */
    @Test
    public void musicNotificationShowsWithTheDecoration() {
        Application app = RuntimeEnvironment.getApplication();
        // Both preference files are written before the service starts, so that creating the
        // service reads them.
        app.getSharedPreferences("FunctionView", 0).edit().putBoolean("aSwitch2", true).commit();
        app.getSharedPreferences("DecorationView", 0).edit().putInt("decoration", 1)
                .putInt("decorationId", R.array.decoration_snail).commit();
        FloatingWindowService service = Robolectric.buildService(FloatingWindowService.class).create().startCommand(0, 1).get();

        // setPackage keeps the broadcast inside this app; the title extra is the text the info
        // window is expected to show.
        app.sendBroadcast(new Intent("notification-event").setPackage(app.getPackageName())
                .putExtra("title", "Blue in Green").putExtra("notificationPkg", "com.example.music").putExtra("isMusic", true));
        // Idling the main looper delivers the broadcast and runs whatever the receiver posts, so
        // the checks below see its result.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(service.infoView.isAttachedToWindow());
        assertEquals("Blue in Green", service.musicText.getText().toString());
        assertEquals(View.VISIBLE, service.topDecoration.getVisibility());
    }

    /**
     * A tap on the music info opens the music window, where play shows pause, pause shows play,
     * previous and next send their media keys and back returns to the info window.
     */
    @Test
    public void musicWindowControlsAnswerTheirTaps() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("FunctionView", 0).edit().putBoolean("aSwitch2", true).commit();
        FloatingWindowService service = Robolectric.buildService(FloatingWindowService.class).create().startCommand(0, 1).get();
        app.sendBroadcast(new Intent("notification-event").setPackage(app.getPackageName())
                .putExtra("title", "Blue in Green").putExtra("notificationPkg", "com.example.music")
                .putExtra("isMusic", true).putExtra("musicState", 2));
        shadowOf(Looper.getMainLooper()).idle();
        // performClick on the info view opens the music window, and the idle that follows lets
        // posted work finish before any control is tapped.
        service.infoView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        tap(service, service.playButton);
        assertEquals(View.VISIBLE, service.pauseButton.getVisibility());
        tap(service, service.pauseButton);
        assertEquals(View.VISIBLE, service.playButton.getVisibility());
        tap(service, service.previousButton);
        tap(service, service.nextButton);
        List<KeyEvent> keys = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        // These indices assume each tap dispatches two key events, so play and pause fill 0 to 3,
        // previous lands at 4 and next at 6.
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, keys.get(4).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(6).getKeyCode());
        tap(service, service.backButton);
        // Back must put the info view on the window again.
        assertTrue(service.infoView.isAttachedToWindow());
    }

    /** A finger down and up on the middle of a control of the music window. */
    private static void tap(FloatingWindowService service, View control) {
        // Centre of the control in window coordinates: a control at (40, 100) sized 60 by 30 gives
        // x = 40 + 30 = 70 and y = 100 + 15 = 115.
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        // The events go to the music view, which routes them to the child under that point, so the
        // control must be laid out there; obtain takes down time, event time, action, x, y and
        // meta state, and the up comes 10 ms after the down.
        service.musicView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        service.musicView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
