/*
 * Applies a running animator's value to a RippleAnimView according to mode: 0 writes the radius,
 * and any other mode writes the alpha and redraws.
 */
package app.ui.views;

import android.animation.ValueAnimator;

import com.t.launcher.views.RippleAnimView;

public final class RippleAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public RippleAnimUpdateListener(RippleAnimView rippleAnimView, int i) {
        this.mode = i;
        this.rippleView = rippleAnimView;
    }

    public final RippleAnimView rippleView;
    public final int mode;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is cast to Integer, so the animator must produce integers; only the
        // alpha branch invalidates, so a radius change shows on the next redraw.
        switch (mode) {
            case 0 -> {
                float radius = ((Integer) valueAnimator.getAnimatedValue()).floatValue();
                rippleView.radius = radius;
            }
            default -> {
                int alpha = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                RippleAnimView view = rippleView;
                view.alpha = alpha;
                view.invalidate();
            }
        }

    }
}
