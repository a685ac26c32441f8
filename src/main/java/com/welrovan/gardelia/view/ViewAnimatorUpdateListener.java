/*
 * Writes animated values into a view by mode. Modes 0 and 1 store a Float in slot `index` of the
 * button's primary or secondary array, then postInvalidate. Any other mode uses an Integer as the
 * view's height.
 */
package com.welrovan.gardelia.view;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener{

    public final View target;
    public final int index;
    public final int mode;

    public ViewAnimatorUpdateListener(View target, int index, int mode){
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            default:
                // `index` acts as full height, so a value of 50 with index 100 gives alpha 0.5.
                // Index must be non-zero.
                int animatedValue = (Integer) animation.getAnimatedValue();
                target.getLayoutParams().height = animatedValue;
                target.setAlpha((float) animatedValue / index);
                target.requestLayout();
                break;


            case 0:
                ((DownloadProgressButton) target).primaryAnimValues[index] = (Float) animation.getAnimatedValue();
                target.postInvalidate();
                break;
            case 1:
                ((DownloadProgressButton) target).secondaryAnimValues[index] = (Float) animation.getAnimatedValue();
                target.postInvalidate();
                break;
        }
    }
}
