/*
 * One frame listener shared by several unrelated owners. `mode` picks the type that `self` is cast
 * to and which of its fields each frame writes, so an owner must pass the mode that matches its
 * own class or the cast throws. Most branches write an animated value into the owner and then
 * invalidate it or request layout. Modes 4 and 8 only request layout, and mode 9 does nothing.
 */
package com.welrovan.gardelia.view;

import android.animation.ValueAnimator;

import com.t.kkwidget.ClearAdCircle;
import com.t.kkwidget.RingParticle;
import com.welrovan.AnimatedItemView;
import com.welrovan.DragLayer;
import com.welrovan.DragOverlayView;
import com.welrovan.SwipeIconHolder;
import com.welrovan.WidgetResizeFrame;
import com.welrovan.Workspace;
import com.t.launcher.locker.ActionDispatcher;
import com.t.slidingmenu.ShimmerFrameLayout;

import app.drawable.ProgressDrawable;

import app.launcher.controller.AnimatorHolder;

import common.MathUtils;

public final class AnimatedUpdateListener implements ValueAnimator.AnimatorUpdateListener{

    public final Object self;
    public final int mode;

    public AnimatedUpdateListener(Object object, int mode){
        this.mode = mode;
        self = object;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Default covers every mode not listed below, negative or above 11.
        switch (mode) {
            default:
                // This branch ignores `animation`. It reads the value from the ValueAnimator at
                // holder.animatorDispatcher.target.target and writes it into the ProgressDrawable
                // at holder.drawableDispatcher.target, so both chains must already be set.
                AnimatorHolder holder = (AnimatorHolder) self;
                ActionDispatcher drawableDispatcher = (ActionDispatcher) holder.drawableDispatcher;
                float drawableProgress = (Float) ((ValueAnimator) ((ActionDispatcher) ((ActionDispatcher) holder.animatorDispatcher).target).target).getAnimatedValue();
                ProgressDrawable progressDrawable = (ProgressDrawable) drawableDispatcher.target;
                progressDrawable.progress = drawableProgress;
                progressDrawable.invalidateSelf();
                break;
            case 0:
                // CircleRing animates 0 to 1, scaled here to degrees, so 0.25 gives a start angle
                // of 90.
                float angle0 = 360f * (Float) animation.getAnimatedValue();
                CircleRing circleRing = (CircleRing) self;
                circleRing.startAngle = angle0;
                circleRing.invalidate();
                break;
            case 1:
                float angle = (Float) animation.getAnimatedValue();
                DownloadProgressButton downloadProgressButton = (DownloadProgressButton)self;
                // The current progress is passed back into MathUtils.subMulAdd, so each frame
                // builds on the previous frame's value.
                downloadProgressButton.progress = MathUtils.subMulAdd(downloadProgressButton.targetProgress, downloadProgressButton.progress, angle, downloadProgressButton.progress);
                downloadProgressButton.invalidate();
                break;
            case 2:
                float sweepAngle = (Float) animation.getAnimatedValue();
                ClearAdCircle clearAdCircle = (ClearAdCircle) self;
                clearAdCircle.progress = sweepAngle;
                clearAdCircle.invalidate();
                // Exact float equality: the sweep animator is cancelled only when the value lands
                // exactly on targetAngle.
                if (sweepAngle == clearAdCircle.targetAngle) {
                    clearAdCircle.sweepAnimator.cancel();
                }
                break;
            case 3:
                // Uses the interpolated fraction, not the animated value. Only positions are
                // written and nothing is invalidated here.
                float percent = animation.getAnimatedFraction();
                RingParticle ringParticle = (RingParticle)self;
                ringParticle.posX = MathUtils.subMulAdd(ringParticle.velocityX, ringParticle.targetX, percent, ringParticle.targetX);
                ringParticle.posY = MathUtils.subMulAdd(ringParticle.velocityY, ringParticle.targetY, percent, ringParticle.targetY);
                break;
            case 4:
                DragOverlayView dragOverlayView = (DragOverlayView) self;
                dragOverlayView.requestLayout();
                break;
            case 5:
                float value2 = (Float) animation.getAnimatedValue();
                SwipeIconHolder SwipeIconHolder = (SwipeIconHolder) self;
                // Linear blend from the from-values to the to-values: from 0 to 100 at value 0.3
                // gives 30. One scale is applied to both axes.
                float tx = SwipeIconHolder.toTranslationX * value2 + (1f - value2) * SwipeIconHolder.fromTranslationX;
                float ty = SwipeIconHolder.toTranslationY * value2 + (1f - value2) * SwipeIconHolder.fromTranslationY;
                SwipeIconHolder.view.setTranslationX(tx);
                SwipeIconHolder.view.setTranslationY(ty);
                float scale = SwipeIconHolder.toScale * value2 + (1f - value2) * SwipeIconHolder.fromScale;
                SwipeIconHolder.view.setScaleX(scale);
                SwipeIconHolder.view.setScaleY(scale);
                break;
            case 6:
                // Inverted, so value 0 is opaque and value 1 is fully transparent.
                float alpha = 1 - (float) animation.getAnimatedValue();
                DragLayer DragLayer = (DragLayer) self;
                DragLayer.fadingView.setAlpha(alpha);
                break;
            case 7:
                float progress = animation.getAnimatedFraction();
                AnimatedItemView crossFadeView = (AnimatedItemView) self;
                crossFadeView.progress = progress;
                break;
            case 8:
                WidgetResizeFrame widgetResizeFrame = (WidgetResizeFrame) self;
                widgetResizeFrame.requestLayout();
                break;
            case 9:
                // nothing to update in this mode
                break;

            case 10:
                Workspace workspace = (Workspace) self;
                float backgroundAlpha = (Float) animation.getAnimatedValue();
                workspace.setBackgroundAlpha(backgroundAlpha);
                break;

            case 11:
                ShimmerFrameLayout self_layout = (ShimmerFrameLayout) self;
                // Clamped to 0..1 so an overshooting value cannot move the gradient past its
                // endpoints.
                float ratio = Math.max(0f, Math.min(1f, (float) animation.getAnimatedValue()));
                // Each axis is blended and truncated to int, for example startX 0, endX 200 at
                // ratio 0.5 gives 100. Invalidation happens only when the pixel value changes.
                int startX = (int) (self_layout.animatorHelper.startX * (1f - ratio) + ratio * self_layout.animatorHelper.endX);
                if (self_layout.gradientX != startX) {
                    self_layout.gradientX = startX;
                    self_layout.invalidate();
                }
                int startY = (int) (self_layout.animatorHelper.startY * (1f - ratio) + ratio * self_layout.animatorHelper.endY);
                if (self_layout.gradientY != startY) {
                    self_layout.gradientY = startY;
                    self_layout.invalidate();
                }
                break;

        }
    }
}
