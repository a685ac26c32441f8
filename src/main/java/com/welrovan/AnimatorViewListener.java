package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows or hides a view with its animation: kind 1 makes it visible when the animation starts
 * (the drop target bar sliding in), kind 0 hides it when the animation ends.
 */
public final class AnimatorViewListener extends AnimatorListenerAdapter {
    public final int kind;
    public final View view;

    public AnimatorViewListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (kind == 1) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 0) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
