/*
 * Blends two stored positions by the animator's value on each frame and writes the result into
 * layout params shared with the child's parent. It then requests layout so the parent places the
 * child at the new spot.
 */
package com.welrovan;

import android.animation.ValueAnimator;
import android.view.View;

/** Moves a dock icon's layout position from (oldX, oldY) to (newX, newY) as the animation runs. */
public final class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CellLayout.LayoutParams params;
    public final int oldX;
    public final int newX;
    public final int oldY;
    public final int newY;
    public final View child;

    public CollapseUpdateListener(CellLayout.LayoutParams params, int oldX, int newX, int oldY, int newY, View child) {
        this.params = params;
        this.oldX = oldX;
        this.newX = newX;
        this.oldY = oldY;
        this.newY = newY;
        this.child = child;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that yields Float values.
        float r = (Float) animation.getAnimatedValue();
        // With oldX 100, newX 200 and r 0.25 this gives 125; the int cast drops any fraction.
        params.x = (int) ((1 - r) * oldX + r * newX);
        params.y = (int) ((1 - r) * oldY + r * newY);
        child.requestLayout();
    }
}
