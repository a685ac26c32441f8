package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Kind 11: the view faded back in (an open folder's header after a drag) is shown when the fade
 * starts. owner is the view the animation belongs to.
 */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final Object owner;
    public final boolean flag;
    public final int kind;

    public ViewAnimatorListener(View view, Object owner, boolean flag, int kind) {
        this.view = view;
        this.owner = owner;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (kind == 11) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
