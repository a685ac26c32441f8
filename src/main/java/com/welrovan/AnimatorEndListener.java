/*
 * Listens for the end of an animation. It first invalidates the target if that target is a View,
 * then starts the stored AnimatorSet if there is one. Types 0, 1 and the default case all take the
 * same path, so the type value does not change the behavior.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Chains animations by starting the given set when the watched animation ends; given a view
 * instead (the sidebar's shimmer, kind 10; the drawer's ruler, kind 8), redraws it in its end state.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int type;
    public final AnimatorSet animSet;
    public final Object target;

    /**
     * Stores the set as both animSet and target. If the set is null, the listener does nothing at
     * the end except call super.
     */
    public AnimatorEndListener(AnimatorSet animatorSet, int i) {
        super();
        this.type = i;
        this.animSet = animatorSet;
        this.target = animatorSet;
    }

    /**
     * Accepts any object. An AnimatorSet is also stored as animSet so it can be started; any other
     * value leaves animSet null, so only the invalidate step applies.
     */
    public AnimatorEndListener(Object target, int i) {
        this.type = i;
        this.animSet = target instanceof AnimatorSet ? (AnimatorSet) target : null;
        this.target = target;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.type;
        AnimatorSet animatorSet = this.animSet;
        // The target is invalidated before the chained set starts, so a View target redraws in
        // whatever state the finished animation left it.
        if (target instanceof android.view.View) {
            ((android.view.View) target).invalidate();
        }
        switch (i) {
            case 0:
                if (animatorSet != null) {
                    animatorSet.start();
                    break;
                }
                break;
            case 1:
                if (animatorSet != null) {
                    animatorSet.start();
                    break;
                }
                break;
            default:
                if (animatorSet != null) {
                    animatorSet.start();
                    break;
                }
                break;
        }
        super.onAnimationEnd(animator);
    }
}
