/*
 * Blur view whose setupBlur makes a ScrimDrawable, built from the LauncherState returned by
 * getInstance, both its blurDrawable and its background, then registers a ScrollChangedCallback on
 * the view tree. onBoundsChanged ignores bound changes, and defaultAlpha is the constant 0.
 */
package com.welrovan;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.midelor.blur.util.BlurView;
import app.blur.LauncherState;
import scrim.ScrimDrawable;

public class ScrimView extends BlurView implements BoundsListener {
    public static final int defaultAlpha = 0;

    public ScrimView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onBoundsChanged(Rect rect) {
    }

    @Override
    public final void setupBlur(Context context) {
        LauncherState launcherState = LauncherState.getInstance(context);
        this.setBackgroundDrawable(this.blurDrawable = new ScrimDrawable(launcherState, 0f, 6));
        this.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedCallback(0, this));
    }
}
