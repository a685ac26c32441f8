/*
 * Keeps a view's visibility and layer type in step with an Animator. Every mode shows the view and
 * gives it a hardware layer on start, then sets a software layer on end. Mode 0 also tracks
 * owner.visible and hides the view with GONE when the animation ends.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityListener extends AnimatorListenerAdapter {
    public final int mode;
    public final StateAnimator owner;

    public VisibilityListener(StateAnimator owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel. A cancelled mode-0 animation therefore
     * still ends up GONE with a software layer.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            default:
                super.onAnimationCancel(animation);
                break;
            case 0:
                owner.visible = false;
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            default:
                super.onAnimationEnd(animation);
                owner.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                break;
            case 0:
                owner.visible = false;
                owner.view.setVisibility(View.GONE);
                owner.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (mode) {
            default:
                owner.view.setVisibility(View.VISIBLE);
                owner.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                break;
            case 0:
                owner.visible = true;
                owner.view.setVisibility(View.VISIBLE);
                owner.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                break;
        }
    }
}
