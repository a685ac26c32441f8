/*
 * Ease-out quintic curve for pager animations, f(t) = (t - 1)^5 + 1, which moves fast at first and
 * settles at 1.
 */
package com.app.draggablegridviewpager;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    public final int mode;

    public EaseOutQuintInterpolator(int size) {
        this.mode = size;
    }

    @Override
    public final float getInterpolation(float input) {
        switch (this.mode) {
            case 0:
                // Shifting t into [-1, 0] before the fifth power: t = 0.5 gives -0.03125 + 1 =
                // 0.96875, so most of the motion happens early.
                --input;
                return input * input * input * input * input + 1.0F;
            case 1:
                --input;
                return input * input * input * input * input + 1.0F;
            case 2:
                --input;
                return input * input * input * input * input + 1.0F;
            default:
                --input;
                return input * input * input * input * input + 1.0F;
        }
    }
}
