/*
 * Finishes a drop animation of the drag layer, then chooses how the drag view goes. Any fade and
 * the removal work through the layer's fields animatingView, fadingView and pendingAnimator.
 * Removal comes either straight from this listener or from the end of the fade animator it starts.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.welrovan.gardelia.view.AnimatedUpdateListener;

/**
 * Ends a drop animation of the drag layer: runs the caller's completion, then by endStyle removes
 * the drag view at once (0), fades it out first (1) or leaves it showing (2).
 */
public final class DropAnimationEndListener extends AnimatorListenerAdapter {
    public final DragLayer dragLayer;
    public final Runnable onComplete;
    public final int endStyle;

    public DropAnimationEndListener(DragLayer dragLayer, Runnable onComplete, int endStyle) {
        this.dragLayer = dragLayer;
        this.onComplete = onComplete;
        this.endStyle = endStyle;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // onComplete may be null; it runs before the view is removed or faded, so it still sees
        // the drag view in the layer.
        if (onComplete != null) {
            onComplete.run();
        }
        DragLayer layer = this.dragLayer;
        switch (endStyle) {
            case 0:
                removeAnimatingView(layer);
                break;
            case 1: {
                ValueAnimator fade = new ValueAnimator();
                layer.pendingAnimator = fade;
                layer.fadingView = layer.animatingView;
                // The fade runs from 0 to 1 over 150 ms with deceleration, and removal waits for
                // its end.
                fade.setDuration(150);
                fade.setFloatValues(0.0F, 1.0F);
                fade.setInterpolator(new DecelerateInterpolator(1.5F));
                fade.addUpdateListener(new AnimatedUpdateListener(layer, 6));
                fade.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator a) {
                        removeAnimatingView(layer);
                    }
                });
                fade.start();
                break;
            }
            // Style 2, and any other value, leaves the drag view showing.
            default:
                break;
        }
    }

    static void removeAnimatingView(DragLayer layer) {
        AnimatedItemView view = layer.animatingView;
        // Removal only happens while the layer is still its parent, but the fields are cleared
        // either way, so a second call only clears and redraws.
        if (view != null && view.getParent() == layer) {
            layer.removeView(view);
        }
        layer.animatingView = null;
        layer.fadingView = null;
        layer.invalidate();
    }
}
