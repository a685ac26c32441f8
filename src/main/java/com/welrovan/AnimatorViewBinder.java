package com.welrovan;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Ties an animator to the view it moves. frameCount counts the frames drawn (FrameCounterListener
 * adds one per draw pass).
 */
public final class AnimatorViewBinder {
    public static long frameCount;

    public final ValueAnimator animator;
    public final View target;

    public AnimatorViewBinder(ValueAnimator animator, View target) {
        this.animator = animator;
        this.target = target;
    }
}
