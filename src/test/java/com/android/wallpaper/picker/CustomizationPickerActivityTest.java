package com.android.wallpaper.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.iconedit2.IconShapeSettings;
import app.service.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The customization picker (jobs 15 and 16): checking an icon shape in its icon shape section
 * hands the shape to the launcher's grid-control provider, which answers it from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizationPickerActivityTest {

    @Test
    public void checkedIconShapeReachesTheLaunchersProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: the stores an earlier test's application made go with it.
        PrefsStore.instance = null;
        IconShapeSettings.instance = null;
        CustomizationPickerActivity picker = Robolectric.buildActivity(CustomizationPickerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        CheckBox circle = find(picker.getWindow().getDecorView(), "Circle");
        circle.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(circle.isChecked());
        // The settings store behind the provider commits on its own thread.
        String stored = null;
        for (int i = 0; i < 100 && !"circle".equals(stored); i++) {
            Thread.sleep(50);
            stored = storedShape(app);
        }
        assertEquals("circle", stored);
    }

    private static String storedShape(Application app) {
        try (Cursor shape = app.getContentResolver().query(
                Uri.parse("content://" + app.getPackageName() + ".grid_control/icon_shape_name"), null, null, null, null)) {
            assertTrue(shape.moveToFirst());
            return shape.getString(0);
        }
    }

    private static CheckBox find(View view, String text) {
        if (view instanceof CheckBox && text.contentEquals(((CheckBox) view).getText())) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
