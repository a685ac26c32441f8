/*
 * Builds a linear, a decelerate and an accelerate-decelerate interpolator without keeping them,
 * and shares one HandleKeyListener made with argument 3 as the static interpolator.
 */
package interpolator;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.anim.HandleKeyListener;

public abstract class Interpolators {
    public static final HandleKeyListener interpolator;

    static {
        new LinearInterpolator();
        new DecelerateInterpolator();
        new AccelerateDecelerateInterpolator();
        interpolator = new HandleKeyListener(3);
    }
}
