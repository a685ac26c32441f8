/*
 * Sets up the pressed, focused and default fade animations for one view. The constructor reads the
 * platform's short animation time, points a new LauncherHelper at the view through a weak
 * reference, and registers three FadeAnimations. All three hold this StateAnimator, share one
 * interpolator and run for that duration. VisibilityListener writes the visible flag.
 */
package app.anim;

import android.view.View;
import android.view.animation.Animation;

import app.launcher.LauncherHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class StateAnimator {
    public static final int[] statePressed = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] stateFocused = new int[]{android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] stateEmpty = new int[]{};
    public final LauncherHelper stateList;
    public final View view;
    /**
     * A mode-0 VisibilityListener sets this true on start and false on end or cancel.
     */
    public boolean visible;
    public final int duration;

    public StateAnimator(View view) {
        this.view = view;
        duration = view.getResources().getInteger(android.R.integer.config_shortAnimTime);
        stateList = new LauncherHelper(11);
        // The helper keeps its target as a WeakReference in secondary, so a null reference and a
        // cleared referent both count as no target.
        WeakReference targetRef = (WeakReference) stateList.secondary;
        View target = targetRef == null ? null : (View) targetRef.get();
        if (target != view) {
            if (target != null) {
                WeakReference oldRef = (WeakReference) stateList.secondary;
                View oldTarget = oldRef == null ? null : (View) oldRef.get();
                ArrayList animations = (ArrayList) stateList.host;
                int N = animations.size();
                for (int i = 0; i < N; i++) {
                    Animation a = ((AnimationHolder) animations.get(i)).animation;
                    // Animations are matched by identity, so only those held by this helper are
                    // cleared and an unrelated animation on the old view keeps running.
                    if (oldTarget.getAnimation() == a) {
                        oldTarget.clearAnimation();
                    }
                }
                stateList.secondary = null;
                stateList.primary = null;
            }
            stateList.secondary = new WeakReference<>(view);
        }
        final HandleKeyListener interpolator = Interpolators.interpolator;
        FadeAnimation a = new FadeAnimation(this);
        a.setInterpolator(interpolator);
        a.setDuration(duration);
        // The three state sets are registered in this order: pressed, then focused, then the empty
        // set.
        stateList.addAnimationListener(statePressed, a);
        a = new FadeAnimation(this);
        a.setInterpolator(interpolator);
        a.setDuration(duration);
        stateList.addAnimationListener(stateFocused, a);

        a = new FadeAnimation(this);
        a.setInterpolator(interpolator);
        a.setDuration(duration);
        stateList.addAnimationListener(stateEmpty, a);
    }
}
