/*
 * Keeps a view's visibility in step with its alpha while a ValueAnimator runs. At start the view
 * is shown on a hardware layer; on each frame and at the end, visibility follows alpha, and the
 * end drops the layer. Cancel and repeat do nothing here, since an Animator still calls
 * onAnimationEnd after cancel.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public final class FadeVisibilityListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    /**
     * The target view.
     */
    public final View view;

    public FadeVisibilityListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        updateVisibilityByAlpha(view);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        updateVisibilityByAlpha(view);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Change the visibility by the view's alpha.
     *
     * @param view the view that change the visibility
     */
    public static void updateVisibilityByAlpha(final View view) {
        // Alpha of exactly 0.01 changes nothing; 0.005 hides and 0.5 shows. GONE is used when
        // FAKE_BLUR_DRAWER is on, which also frees the layout space.
        final int hiddenState = Workspace.FAKE_BLUR_DRAWER ? View.GONE : View.INVISIBLE;
        if (view.getAlpha() < 0.01f && view.getVisibility() != hiddenState) {
            view.setVisibility(hiddenState);
        } else if (view.getAlpha() > 0.01f && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
