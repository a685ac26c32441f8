/*
 * Lets the user build a colour from hue, saturation, brightness and optional alpha sliders, and
 * previews it on colorPanel. setColor converts an ARGB int to HSV and moves the sliders, while
 * user drags go through onProgressChanged to updateColor, which rebuilds the colour from the
 * sliders. colorPanel is the one place the result is read from. showColorPickerDialog must set the
 * alpha mode before the colour, because setColor reads alphaEnabled.
 */
package com.midelor.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;

/**
 * The full colour picker: hue, saturation, brightness and (when enabled) alpha sliders over a
 * panel that shows the colour they make. colorPanel holds the current colour.
 */
public class ColorPickerLayout extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    public final ColorPanelView colorPanel;
    public final SeekBar hueBar;
    public final SeekBar saturationBar;
    public final SeekBar valueBar;
    public final SeekBar alphaBar;
    public boolean alphaEnabled;

    public ColorPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 16dp converted to pixels; the panel is three times that tall, so at density 2 the
        // padding is 32px and the panel 96px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        colorPanel = new ColorPanelView(context);
        addView(colorPanel, new LayoutParams(LayoutParams.MATCH_PARENT, padding * 3));
        // Ranges match what HSVToColor takes: hue in degrees 0 to 360, saturation and value as
        // percents, and alpha 0 to 255.
        hueBar = addBar(360);
        saturationBar = addBar(100);
        valueBar = addBar(100);
        alphaBar = addBar(255);
        alphaBar.setVisibility(GONE);
        setColor(Color.WHITE);
    }

    private SeekBar addBar(int max) {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(max);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bar.setOnSeekBarChangeListener(this);
        return bar;
    }

    /** Shows or hides the alpha slider; without it the colour stays opaque. */
    public void setAlphaEnabled(boolean enabled) {
        alphaEnabled = enabled;
        alphaBar.setVisibility(enabled ? VISIBLE : GONE);
        if (!enabled) {
            // Left at opaque so that, if alpha is enabled again, the slider starts from 255 rather
            // than an old value.
            alphaBar.setProgress(255);
        }
        updateColor();
    }

    /** Sets the sliders and the panel to color. */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Rounding loses precision (hue to a whole degree, saturation and value to 1%), but the
        // panel still gets the exact colour below until the user drags.
        hueBar.setProgress(Math.round(hsv[0]));
        saturationBar.setProgress(Math.round(hsv[1] * 100));
        valueBar.setProgress(Math.round(hsv[2] * 100));
        alphaBar.setProgress(alphaEnabled ? Color.alpha(color) : 255);
        colorPanel.setColor(color);
    }

    private void updateColor() {
        int alpha = alphaEnabled ? alphaBar.getProgress() : 255;
        // Percents are divided back to 0..1, so hue 0 with saturation and value at 100 gives
        // opaque red, 0xFFFF0000.
        colorPanel.setColor(Color.HSVToColor(alpha, new float[]{hueBar.getProgress(),
                saturationBar.getProgress() / 100f, valueBar.getProgress() / 100f}));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls from setColor arrive with fromUser false, so they neither overwrite
        // the exact colour with rounded slider values nor recompute it four times.
        if (fromUser) {
            updateColor();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Opens the picker in a dialog, starting at color. OK hands the picked colour to listener;
     * cancel hands nothing.
     */
    public static void showColorPickerDialog(Context context, int color, boolean alphaEnabled,
            ColorChangedListener listener) {
        // The layout's root must be a ColorPickerLayout or this cast throws.
        ColorPickerLayout picker = (ColorPickerLayout) LayoutInflater.from(context)
                .inflate(R.layout.lib_color_picker_advanced_colorpicker_layout, null);
        picker.setAlphaEnabled(alphaEnabled);
        picker.setColor(color);
        new MaterialAlertDialogBuilder(context)
                .setView(picker)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> listener.onColorChanged(picker.colorPanel.getColor()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** A panel filled with the current colour. */
    public static class ColorPanelView extends View {
        /**
         * Stays 0 (transparent) until setColor is first called.
         */
        private int color;

        public ColorPanelView(Context context) {
            super(context);
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
            setBackgroundColor(color);
        }
    }
}
