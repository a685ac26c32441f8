package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * While a reveal runs, the view is clipped to the animated outline and lowered by its elevation,
 * so no shadow shows; at the end its own outline, clipping and height come back.
 */
public final class OutlineAnimatorListener extends AnimatorListenerAdapter {
    public final ViewOutlineProvider provider;
    public final View view;
    public final float elevation;
    public boolean wasClipped;
    public ViewOutlineProvider oldProvider;

    public OutlineAnimatorListener(ViewOutlineProvider provider, View view, float elevation) {
        this.provider = provider;
        this.view = view;
        this.elevation = elevation;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        wasClipped = view.getClipToOutline();
        oldProvider = view.getOutlineProvider();
        view.setOutlineProvider(provider);
        view.setClipToOutline(true);
        view.setTranslationZ(-elevation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setOutlineProvider(oldProvider);
        view.setClipToOutline(wasClipped);
        view.setTranslationZ(0);
    }
}
