package com.teldarel.edit.lib;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Icon editing (job 18): the icon shape screen that an icon's menu opens previews the icon cut to
 * the shape the user taps; its title numbers the page of shapes shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconEditActivityTest {

    @Test
    public void tappedCircleCutsThePreviewedIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        // As the launcher opens it: the icon in the shared field, the rest in the intent.
        IconEditActivity.Companion.setSharedIconBitmap(icon);
        Intent open = new Intent(app, IconEditActivity.class).putExtra("origin", icon).putExtra("id", 3)
                .putExtra("componentName", new ComponentName("com.example.mail", "com.example.mail.Inbox"))
                .putExtra("full_all_space", true);
        IconEditActivity screen = Robolectric.buildActivity(IconEditActivity.class, open).setup().visible().get();
        for (int i = 0; i < 400 && screen.binding.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // The shapes' title numbers the page shown among the shape pages.
        assertEquals("Icon shapes (1/2)", screen.binding.shapeTitle.getText().toString());
        // The eighth shape is the circle.
        screen.binding.shapeList.findViewHolderForAdapterPosition(7).itemView.performClick();
        ShadowLooper.idleMainLooper();

        Bitmap shown = ((BitmapDrawable) screen.binding.iconPreview.getDrawable()).getBitmap();
        int side = shown.getWidth();
        assertEquals(0, Color.alpha(shown.getPixel(side / 8, side / 8)));
        assertEquals(255, Color.alpha(shown.getPixel(side / 2, side / 2)));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void openedScreenShowsTheCurrentStyleSelected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        IconEditActivity.Companion.setSharedIconBitmap(icon);
        Intent open = new Intent(app, IconEditActivity.class).putExtra("origin", icon).putExtra("id", 3)
                .putExtra("componentName", new ComponentName("com.example.mail", "com.example.mail.Inbox"));
        IconEditActivity screen = Robolectric.buildActivity(IconEditActivity.class, open).setup().visible().get();
        for (int i = 0; i < 400 && screen.binding.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // Exactly one of the styles in the list is marked as the one in use.
        int selected = 0;
        for (int i = 0; i < screen.binding.styleList.getChildCount(); i++) {
            if (screen.binding.styleList.getChildAt(i).isSelected()) {
                selected++;
            }
        }
        assertEquals(1, selected);
    }
}
