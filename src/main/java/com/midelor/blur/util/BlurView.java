package com.midelor.blur.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.blur.BlurDrawable;
import app.blur.LauncherState;

/**
 * A view whose background is the blurred wallpaper (blurDrawable). setupBlur makes it; a subclass
 * (ScrimView) makes its own kind. While attached, the drawable follows wallpaper changes.
 */
public class BlurView extends View {
    public BlurDrawable blurDrawable;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBlur(context);
    }

    public void setupBlur(Context context) {
        blurDrawable = new BlurDrawable(LauncherState.getInstance(context), 0f);
        setBackgroundDrawable(blurDrawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (blurDrawable != null && !blurDrawable.state.listeners.contains(blurDrawable)) {
            blurDrawable.state.listeners.add(blurDrawable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (blurDrawable != null) {
            blurDrawable.state.listeners.remove(blurDrawable);
        }
    }
}
