/*
 * A FrameLayout cell that shows one color as a ColorSwatchDrawable under a checkmark overlay, and
 * passes that color to its ColorPickerListener when tapped.
 */
package com.midelor.colorpicker.ui;

import app.dialog.ColorSwatchDrawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.t.launcher.cool.R;

import colorpicker.ColorPickerListener;

/**
 * A single color square that shows a checkmark when it is the selected color.
 */
public class ColorPickerSwatch extends FrameLayout implements View.OnClickListener {
    public ImageView swatchView;
    public ImageView checkmarkView;
    public int color;
    public ColorPickerListener listener;

    /**
     * Inflates the swatch layout into itself, starts out white with the checkmark hidden, and
     * registers itself as the click listener. The drawable is built once here, so later writes to
     * color do not repaint it.
     */
    public ColorPickerSwatch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.color = Color.WHITE;
        this.listener = null;

        LayoutInflater.from(context).inflate(R.layout.color_picker_swatch, this);
        this.swatchView = (ImageView) findViewById(R.id.color_picker_swatch);
        this.checkmarkView = (ImageView) findViewById(R.id.color_picker_checkmark);
        this.color = this.color;
        Resources resources = this.getResources();
        ColorSwatchDrawable drawable = new ColorSwatchDrawable(resources, this.color, 1);
        this.swatchView.setImageDrawable(drawable);
        this.checkmarkView.setVisibility(GONE);
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // A swatch without a listener ignores taps; otherwise the listener receives the current
        // value of the color field.
        ColorPickerListener listener = this.listener;
        if (listener != null) {
            listener.onColorChanged(this.color);
        }
    }

    /**
     * Leaves swatchView, checkmarkView and the click listener unset, so the caller must inflate
     * R.layout.color_picker_swatch into the swatch and assign them, as ColorPickerPalette.populate
     * does.
     */
    public ColorPickerSwatch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
