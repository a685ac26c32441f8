/*
 * Runs its task when an animation ends, but only for kind 0 with a non-null task; any other kind,
 * and every other animator callback, does nothing.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Runs a task when an animation ends (kind 0). */
public final class RunnableAnimatorListener extends AnimatorListenerAdapter {
    public final Runnable runnable;
    public final int kind;

    public RunnableAnimatorListener(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 0 && runnable != null) {
            runnable.run();
        }
    }
}
