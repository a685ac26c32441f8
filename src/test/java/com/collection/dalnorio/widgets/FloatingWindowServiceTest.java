package com.collection.dalnorio.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The floating island opens over the screen in the colour the user chose and closes with the service. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowServiceTest {

    @Test
    public void islandShowsInTheChosenColourAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("IslandColorView", 0).edit().putInt("color", Color.RED).commit();

        ServiceController<FloatingWindowService> controller =
                Robolectric.buildService(FloatingWindowService.class).create().startCommand(0, 1);
        FloatingWindowService service = controller.get();
        assertTrue(service.rootView.isAttachedToWindow());
        assertEquals(Color.RED, ((GradientDrawable) service.shapeView.getBackground()).getColor().getDefaultColor());

        controller.destroy();
        assertFalse(service.rootView.isAttachedToWindow());
    }

    /** A music notification opens the info window with its title while the top decoration walks. */
    @Test
    public void musicNotificationShowsWithTheDecoration() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("FunctionView", 0).edit().putBoolean("aSwitch2", true).commit();
        app.getSharedPreferences("DecorationView", 0).edit().putInt("decoration", 1)
                .putInt("decorationId", R.array.decoration_snail).commit();
        FloatingWindowService service = Robolectric.buildService(FloatingWindowService.class).create().startCommand(0, 1).get();

        app.sendBroadcast(new Intent("notification-event").setPackage(app.getPackageName())
                .putExtra("title", "Blue in Green").putExtra("notificationPkg", "com.example.music").putExtra("isMusic", true));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(service.infoView.isAttachedToWindow());
        assertEquals("Blue in Green", service.musicText.getText().toString());
        assertEquals(View.VISIBLE, service.topDecoration.getVisibility());
    }
}
