/*
 * Applies one animation step per frame from the animator's progress. Mode 0 moves the view in
 * whole-pixel increments and scales it, and cancels once the view has left its parent. Any other
 * mode interpolates the preview layout's transition fields and lays it out again.
 */
package com.welrovan;

import android.animation.ValueAnimator;

/**
 * Animator listener with two modes: a AnimatedItemView move and scale, or a PreviewLayout transition.
 */
public final class PropertyUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final float targetX;
    public final float targetY;
    public final int mode;
    public final Object target;
    public final float startScale;
    public final float endScale;

    public PropertyUpdateListener(final Object target, final float targetX, final float targetY,
                                  final float startScale, final float endScale, final int n) {
        mode = n;
        this.target = target;
        this.targetX = targetX;
        this.targetY = targetY;
        this.startScale = startScale;
        this.endScale = endScale;
    }

    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (mode) {
            case 0: {
                // The cast needs an animator built with float values; mode 0 uses the animated
                // value, while the other mode uses the raw fraction.
                final float progress = (Float) valueAnimator.getAnimatedValue();
                final AnimatedItemView crossFadeView = (AnimatedItemView) target;
                // scaleStart and scaleEnd hold the x and y offset already applied. Example:
                // targetX 100 at progress 0.255 gives (int) 25.5 = 25, and at 0.5 the step is 50 -
                // 25 = 25, so rounding never drifts from the target.
                final float scaleStart = crossFadeView.scaleStart;
                final float scaleEnd = crossFadeView.scaleEnd;
                // whole-pixel steps towards the target, applied as translation below
                final float dx = (int) (this.targetX * progress - scaleStart);
                crossFadeView.scaleStart = scaleStart + dx;
                final float dy = (int) (this.targetY * progress - scaleEnd);
                crossFadeView.scaleEnd = scaleEnd + dy;
                crossFadeView.setScaleX((this.endScale - this.startScale) * progress + this.startScale);
                crossFadeView.setScaleY((this.endScale - this.startScale) * progress + this.startScale);
                // The accumulated offsets are updated before this check, so they still advance on
                // the frame that cancels.
                if (crossFadeView.getParent() == null) {
                    valueAnimator.cancel();
                } else {
                    crossFadeView.setTranslationX(crossFadeView.getTranslationX() + dx);
                    crossFadeView.setTranslationY(crossFadeView.getTranslationY() + dy);
                }
                return;
            }
            default: {
                final float n = valueAnimator.getAnimatedFraction();
                final PreviewLayout previewLayout = (PreviewLayout) target;
                // transitionX runs from targetY at fraction 0 to targetX at 1, and transitionScale
                // runs from endScale to startScale, the reverse of mode 0's scale direction.
                previewLayout.transitionX = n * this.targetX + (1.0f - n) * this.targetY;
                previewLayout.transitionScale = (1.0f - n) * this.endScale + n * this.startScale;
                previewLayout.layoutPreview();
                return;
            }
        }
    }
}
