package com.t.animation;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import app.ui.reveal.RoundedRevealOutlineProvider;

/**
 * Animator update listener for several animations; kind picks what target and view are. Kind 2
 * moves a reveal outline (RoundedRevealOutlineProvider) from its start bounds and radius to its
 * end ones with the animated progress, and re-applies it to the view.
 */
public final class MultiUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final View view;

    public MultiUpdateListener(int kind, Object target, View view) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 2: {
                float progress = (Float) animation.getAnimatedValue();
                RoundedRevealOutlineProvider provider = (RoundedRevealOutlineProvider) target;
                provider.cornerRadius = (1 - progress) * provider.startRadius + progress * provider.endRadius;
                Rect start = provider.startBounds;
                Rect end = provider.endBounds;
                provider.outlineRect.set(
                        (int) ((1 - progress) * start.left + progress * end.left),
                        (int) ((1 - progress) * start.top + progress * end.top),
                        (int) ((1 - progress) * start.right + progress * end.right),
                        (int) ((1 - progress) * start.bottom + progress * end.bottom));
                view.invalidateOutline();
                return;
            }
            default:
                return;
        }
    }
}
