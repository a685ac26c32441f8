/*
 * When the animation ends, hides the cling with visibility 8 (GONE) and then runs the callback.
 * Both modes do the same thing.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ClingDismissListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Cling cling;
    public final Runnable onEnd;

    public ClingDismissListener(Cling cling, BackgroundTask2 onEnd, int mode) {
        this.mode = mode;

        this.cling = cling;
        this.onEnd = onEnd;
    }

    @Override
    public final void onAnimationEnd(Animator animObj) {
        switch (mode) {
            case 0:
                // The cling is hidden before the callback runs, so the callback sees it gone.
                cling.setVisibility(8);
                onEnd.run();
                break;
            default:
                cling.setVisibility(8);
                onEnd.run();
                break;
        }
    }
}
