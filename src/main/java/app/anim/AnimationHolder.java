/*
 * Wraps one FadeAnimation and exposes it through a final field typed as plain Animation.
 */
package app.anim;

import android.view.animation.Animation;

public final class AnimationHolder {
    public final Animation animation;

    public AnimationHolder(FadeAnimation animation) {
        this.animation = animation;
    }
}
