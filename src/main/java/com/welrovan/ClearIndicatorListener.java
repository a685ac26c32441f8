/*
 * When its animation ends, sets the page indicator's animator slot at index to null, so the slot
 * is null while no animation runs there.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ClearIndicatorListener extends AnimatorListenerAdapter {
    public final PageIndicator indicator;
    public final int index;

    public ClearIndicatorListener(PageIndicator pageIndicator, int mode) {
        this.indicator = pageIndicator;
        this.index = mode;
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        this.indicator.animators[this.index] = null;
    }
}
