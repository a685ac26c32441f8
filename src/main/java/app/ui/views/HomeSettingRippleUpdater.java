/*
 * Applies a running animator's value to a ripple view, chosen by mode: 0 sets the radius, and any
 * other mode sets the alpha and redraws.
 */
package app.ui.views;

import android.animation.ValueAnimator;

import com.t.launcher.views.HomeSettingRippleView;

public final class HomeSettingRippleUpdater implements ValueAnimator.AnimatorUpdateListener {
    public HomeSettingRippleUpdater(HomeSettingRippleView homeSettingRippleView, int i) {
        this.mode = i;
        this.rippleView = homeSettingRippleView;
    }

    public final HomeSettingRippleView rippleView;
    public final int mode;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be an Integer, as from ValueAnimator.ofInt, or the cast throws;
        // mode 0 does not invalidate, so the new radius appears on the next redraw.
        switch (mode) {
            case 0 -> {
                float radius = ((Integer) valueAnimator.getAnimatedValue()).floatValue();
                this.rippleView.radius = radius;
            }
            default -> {
                int alpha = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                HomeSettingRippleView view = this.rippleView;
                view.alpha = alpha;
                view.invalidate();
            }
        }
    }
}
