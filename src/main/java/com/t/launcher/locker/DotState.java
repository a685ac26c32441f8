/*
 * Mutable per-dot drawing state: position, radius and its running animator.
 */
package com.t.launcher.locker;

import android.animation.ValueAnimator;

public final class DotState {
    public ValueAnimator animator;
    public float radius;
    public float x;
    public float y;
}
