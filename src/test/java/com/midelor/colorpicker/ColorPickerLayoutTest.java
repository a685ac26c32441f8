/*
 * Robolectric test of ColorPickerLayout's dialog. open() shows it starting from red, finds the
 * picker by walking the dialog's decor view and moves the hue slider to 120, calling
 * onProgressChanged as a user drag would. OK must then hand Color.GREEN to the callback, while
 * cancel must leave the holder at 0.
 */
package com.midelor.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The full colour picker the clock and live effect screens open: OK returns the colour its
 * sliders make, cancel returns nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerLayoutTest {

    /**
     * Depth-first search of the view tree: it returns the first ColorPickerLayout found, or null
     * if there is none.
     */
    private static ColorPickerLayout find(View view) {
        if (view instanceof ColorPickerLayout) {
            return (ColorPickerLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerLayout found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AlertDialog open(AppCompatActivity activity, int[] picked) {
        // The callback writes into a one-element array, because a lambda cannot assign to a local
        // variable.
        ColorPickerLayout.showColorPickerDialog(activity, Color.RED, false, color -> picked[0] = color);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerLayout picker = find(dialog.getWindow().getDecorView());
        // The user drags the hue slider from red to green.
        picker.hueBar.setProgress(120);
        // setProgress alone is not relied on; calling onProgressChanged with fromUser true lets
        // the picker recompute. Red has full saturation and value, so hue 120 gives 0xFF00FF00,
        // which is Color.GREEN.
        picker.onProgressChanged(picker.hueBar, 120, true);
        return dialog;
    }

    @Test
    public void okReturnsThePickedColourAndCancelNothing() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so the dialog's themed views can inflate.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        int[] picked = {0};

        open(activity, picked).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, picked[0]);

        // Resetting to 0 means any value written by the cancelled dialog would fail the check that
        // follows.
        picked[0] = 0;
        open(activity, picked).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, picked[0]);
    }
}
