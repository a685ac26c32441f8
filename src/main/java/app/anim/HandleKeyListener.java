package app.anim;

import android.view.animation.Interpolator;

/**
 * The interpolator that every state fade shares: it eases out, starting fast and slowing to the
 * end, the more strongly the larger the factor.
 */
public final class HandleKeyListener implements Interpolator {
    public static final float defaultValue = 1.0F;
    public final float factor;

    public HandleKeyListener(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (1.0 - Math.pow(1.0 - input, 2.0 * factor));
    }
}
