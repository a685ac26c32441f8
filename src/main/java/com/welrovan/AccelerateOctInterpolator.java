/*
 * Maps animation progress t to t to the eighth power, so motion starts very slowly and ends
 * abruptly.
 */
package com.welrovan;

import android.animation.TimeInterpolator;

public final class AccelerateOctInterpolator implements TimeInterpolator {
    @Override
    public final float getInterpolation(float time) {
        return time * time * time * time * time * time * time * time;
    }
}
