package com.welrovan;

import android.animation.ValueAnimator;

/** An update listener that a runnable takes off its animator again (DispatchRunnable kind 14). */
public interface AnimationUpdateListener extends ValueAnimator.AnimatorUpdateListener {
}
