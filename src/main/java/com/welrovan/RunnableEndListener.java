package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.dispatch2.DispatchRunnable;

/**
 * End of an animation a runnable started; kind picks the runnable. Kind 5: the pages finished
 * sliding into the gap of a removed page (DispatchRunnable kind 25), so the paged view completes
 * the removal.
 */
public final class RunnableEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public RunnableEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 5) {
            ((PagedView) ((DispatchRunnable) target).target).onRemoveViewAnimationCompleted();
        }
    }
}
