/*
 * Eases out along a hyperbola, 1 - t/(x + t), divided by its value at x = 1 so output runs from 0
 * to 1; smaller tension bends harder.
 */
package com.welrovan;

import android.animation.TimeInterpolator;

public final class HyperbolicInterpolator implements TimeInterpolator {
    public final float tension;

    public HyperbolicInterpolator(float tension) {
        this.tension = tension;
    }

    @Override
    public final float getInterpolation(float input) {
        float tension = this.tension;
        return (1.0f - tension / (input + tension)) / (1.0f - tension / (tension + 1.0f));
    }
}
