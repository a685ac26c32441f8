/*
 * Makes the target view invisible when its animation ends; start and repeat events do nothing.
 * Both modes behave the same.
 */
package com.welrovan;

import android.view.View;
import android.view.animation.Animation;

public final class VisibilityOnEndListener implements Animation.AnimationListener {
    public final int mode;
    public final View target;

    public VisibilityOnEndListener(int mode, View target) {
        this.mode = mode;

        this.target = target;
    }

    private final void handleStartUnused(Animation animation) {
    }

    private final void handleRepeatUnused(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    private final void handleEndUnused(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                // Visibility 4 is INVISIBLE, so the view stays hidden but keeps its space in the
                // layout, unlike GONE.
                this.target.setVisibility(4);
                break;
            default:
                this.target.setVisibility(4);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    private final void handleCancelUnused(Animation animation) {
    }
}
