/*
 * An Animation tied to the StateAnimator that builds it and passes itself in; both the per-frame
 * transformation step and reset reach that owner.
 */
package app.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FadeAnimation extends Animation {
    public final StateAnimator owner;

    public FadeAnimation(StateAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void applyTransformation(float timing, Transformation transform) {
        owner.getClass();
        throw null;
    }

    @Override
    public final void reset() {
        super.reset();
        owner.getClass();
        throw null;
    }
}
