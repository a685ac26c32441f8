package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.ui2.AdView;

/**
 * End of a launcher animation; kind picks the target. Kind 12: the clear-ad circle finished its
 * sweep, so the ad overlay goes away.
 */
public final class LauncherAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public LauncherAnimatorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 12) {
            ((AdView) target).removeFromParent();
        }
    }
}
