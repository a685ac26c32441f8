/*
 * Adds a one-time head start, measured from startTime, to the input fraction. The first call only
 * advances state; the second sets progress to the elapsed milliseconds over 350, capped at 0.5.
 * Every call returns progress + f, capped at 1.
 */
package com.welrovan;

import android.animation.TimeInterpolator;
import android.view.animation.AnimationUtils;

public final class StartDelayInterpolator implements TimeInterpolator {

    public int state;

    public float progress;

    public final long startTime;

    public StartDelayInterpolator(long startTime) {
        this.startTime = startTime;
        this.state = -1;
        this.progress = 0.0f;
    }

    @Override
    public final float getInterpolation(float f) {
        int state = this.state;
        if (state >= 0) {
            if (state == 0) {
                // 140 ms elapsed gives 0.4, so f 0.3 returns 0.7 and f 0.6 returns 1.
                this.progress = Math.min(0.5f, ((float) (AnimationUtils.currentAnimationTimeMillis() - this.startTime)) / 350.0f);
                this.state++;
            }
        } else {
            this.state++;
        }
        return Math.min(1.0f, this.progress + f);
    }
}
