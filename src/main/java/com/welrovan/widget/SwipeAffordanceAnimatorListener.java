/*
 * Moves SwipeAffordance views onto hardware layers for the duration of an animation and back to no
 * layer afterwards. Mode 0 handles the hint, start and end child views. Any other mode handles the
 * affordance itself and calls its reset once the animation ends.
 */
package com.welrovan.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class SwipeAffordanceAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final SwipeAffordance affordance;

    public SwipeAffordanceAnimatorListener(SwipeAffordance affordance, int mode) {
        this.mode = mode;
        this.affordance = affordance;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Layers are dropped at the end so the views stop holding an offscreen buffer once they no
        // longer animate.
        switch (mode) {
            case 0:
                affordance.hintView.setLayerType(View.LAYER_TYPE_NONE, null);
                affordance.startView.setLayerType(View.LAYER_TYPE_NONE, null);
                affordance.endView.setLayerType(View.LAYER_TYPE_NONE, null);
                break;
            default:
                affordance.setLayerType(View.LAYER_TYPE_NONE, null);
                affordance.reset();
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // A hardware layer lets each frame composite the cached view instead of redrawing it.
        switch (mode) {
            case 0:
                affordance.hintView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                affordance.startView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                affordance.endView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                break;
            default:
                affordance.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                break;
        }
    }
}
