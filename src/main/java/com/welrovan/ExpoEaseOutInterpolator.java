/*
 * Exponential ease-out curve 1 − factor^(−t), scaled so the output is exactly 1 at t = 1. For
 * factor 10, the raw value at t = 1 is 0.9, so scale is about 1.111; at t = 0 the output is 0.
 */
package com.welrovan;

import android.view.animation.Interpolator;

public final class ExpoEaseOutInterpolator implements Interpolator {
    public final float scale;
    public final int factor;

    public static float easeCurve(float t, int factor, int offset) {
        float val = (float) -Math.pow(factor, -t);
        return val + 1.0f + offset * t;
    }

    public ExpoEaseOutInterpolator(int factor) {
        this.factor = factor;
        float f = easeCurve(1.0f, factor, 0);
        this.scale = 1.0f / f;
    }

    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float input) {
        return easeCurve(input, this.factor, 0) * this.scale;
    }
}
