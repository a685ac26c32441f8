package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps every running launcher animation in AnimatorHelper.sets from its start to its end or
 * cancel, so the ones still running can be found and stopped.
 */
public final class AnimatorLifecycleListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationStart(Animator animation) {
        AnimatorHelper.sets.add(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimatorHelper.sets.remove(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        AnimatorHelper.sets.remove(animation);
    }
}
