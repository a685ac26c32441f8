package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Kind 2: the view faded out (an open folder's header during a drag) is hidden when the fade ends. */
public final class FadeListener extends AnimatorListenerAdapter {
    public final int kind;
    public final View view;

    public FadeListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 2) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
