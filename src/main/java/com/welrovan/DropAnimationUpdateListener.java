package com.welrovan;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Moves, scales and fades the drag view of a drop animation from one rect of the drag layer to
 * another. Motion and alpha follow their own interpolators when both are given (the animator
 * itself then runs linearly). Scrolling of the anchor view during the flight is followed.
 */
public final class DropAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DragLayer dragLayer;
    public final AnimatedItemView view;
    public final BaseInterpolator alphaInterpolator;
    public final DecelerateInterpolator motionInterpolator;
    public final float initialScale;
    public final float finalScaleX;
    public final float finalScaleY;
    public final float finalAlpha;
    public final float initialAlpha;
    public final Rect from;
    public final Rect to;

    public DropAnimationUpdateListener(DragLayer dragLayer, AnimatedItemView view, BaseInterpolator alphaInterpolator,
            DecelerateInterpolator motionInterpolator, float initialScale, float finalScaleX, float finalScaleY,
            float finalAlpha, float initialAlpha, Rect from, Rect to) {
        this.dragLayer = dragLayer;
        this.view = view;
        this.alphaInterpolator = alphaInterpolator;
        this.motionInterpolator = motionInterpolator;
        this.initialScale = initialScale;
        this.finalScaleX = finalScaleX;
        this.finalScaleY = finalScaleY;
        this.finalAlpha = finalAlpha;
        this.initialAlpha = initialAlpha;
        this.from = from;
        this.to = to;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float percent = (Float) animation.getAnimatedValue();
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        float alphaPercent = alphaInterpolator == null ? percent : alphaInterpolator.getInterpolation(percent);
        float motionPercent = motionInterpolator == null ? percent : motionInterpolator.getInterpolation(percent);
        float scaleX = finalScaleX * percent + initialScale * (1.0F - percent);
        float scaleY = finalScaleY * percent + initialScale * (1.0F - percent);
        float alpha = finalAlpha * alphaPercent + initialAlpha * (1.0F - alphaPercent);
        // The rects hold the unscaled view; a scaled start is corrected about the centre.
        float fromLeft = from.left + (initialScale - 1.0F) * width / 2.0F;
        float fromTop = from.top + (initialScale - 1.0F) * height / 2.0F;
        int x = (int) (fromLeft + Math.round((to.left - fromLeft) * motionPercent));
        int y = (int) (fromTop + Math.round((to.top - fromTop) * motionPercent));
        View anchor = dragLayer.scrollTarget;
        int anchorShift = anchor == null ? 0 : dragLayer.scrollOffsetX - anchor.getScrollX();
        view.setTranslationX(x - view.getScrollX() + anchorShift);
        view.setTranslationY(y - view.getScrollY());
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
        view.setAlpha(alpha);
    }
}
