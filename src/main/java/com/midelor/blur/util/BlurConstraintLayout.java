package com.midelor.blur.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.blur.BlurDrawable;
import app.blur.LauncherState;

/**
 * A ConstraintLayout drawn over the blurred wallpaper (the root of the blur widget layouts). While
 * attached, its blur follows wallpaper changes.
 */
public class BlurConstraintLayout extends ConstraintLayout {
    public final BlurDrawable blurDrawable;

    public BlurConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        blurDrawable = new BlurDrawable(LauncherState.getInstance(context), 0f);
        setBackgroundDrawable(blurDrawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!blurDrawable.state.listeners.contains(blurDrawable)) {
            blurDrawable.state.listeners.add(blurDrawable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        blurDrawable.state.listeners.remove(blurDrawable);
    }
}
