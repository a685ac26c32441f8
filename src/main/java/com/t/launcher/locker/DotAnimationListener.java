/*
 * Moves one pattern dot along a straight line while a ValueAnimator runs, writing each new
 * position into a shared DotState and redrawing the pattern view.
 */
package com.t.launcher.locker;

import android.animation.ValueAnimator;

public final class DotAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final float endX;
    public final float endY;
    public final DotState dotState;
    public final float startX;
    public final float startY;
    public final LockPatternView patternView;

    public DotAnimationListener(LockPatternView lockPatternView, DotState dotState, float startX, float endX, float startY, float endY) {
        this.patternView = lockPatternView;
        this.dotState = dotState;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is parsed from its text, so any numeric animator value works as the
        // fraction.
        float fraction = Float.parseFloat(valueAnimator.getAnimatedValue().toString());
        // Linear interpolation: with startX 100, endX 200 and fraction 0.25, x becomes 75 + 50 =
        // 125.
        this.dotState.x = (this.startX * (1.0f - fraction)) + (this.endX * fraction);
        this.dotState.y = (this.startY * (1.0f - fraction)) + (this.endY * fraction);
        this.patternView.invalidate();
    }
}
