/*
 * Creates the single shared interpolator once, when the class loads, and StateAnimator gives it to
 * every fade animation it builds.
 */
package app.anim;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class Interpolators {
    public static final HandleKeyListener interpolator;

    static {
        new LinearInterpolator();
        interpolator = new HandleKeyListener(HandleKeyListener.defaultValue);
        new DecelerateInterpolator();
    }
}
