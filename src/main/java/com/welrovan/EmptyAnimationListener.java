package com.welrovan;

import android.view.animation.Animation;

/** A view animation listener that does nothing at any step (the tab switch needs none). */
public final class EmptyAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
