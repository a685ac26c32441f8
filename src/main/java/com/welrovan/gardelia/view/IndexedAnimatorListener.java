/*
 * End listener whose every mode, 0 to 2 or any other, just calls the adapter's empty
 * onAnimationEnd, so it adds no behaviour.
 */
package com.welrovan.gardelia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class IndexedAnimatorListener extends AnimatorListenerAdapter {

    public final int mode;

    public IndexedAnimatorListener(int mode){
        super();
        this.mode = mode;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            default:
                super.onAnimationEnd(animation);
                break;

            case 0:
            case 1:
            case 2:
                super.onAnimationEnd(animation);
                break;
        }
    }
}
