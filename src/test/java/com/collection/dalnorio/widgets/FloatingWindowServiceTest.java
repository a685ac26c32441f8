package com.collection.dalnorio.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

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
}
