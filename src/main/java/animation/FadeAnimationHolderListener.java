package animation;

import android.view.animation.Animation;

import app.launcher.LauncherHelper;

/**
 * Kind 0: when a state list's fade animation ends, it is no longer the list's running animation
 * (LauncherHelper.primary).
 */
public final class FadeAnimationHolderListener implements Animation.AnimationListener {
    public final LauncherHelper helper;
    public final int kind;

    public FadeAnimationHolderListener(LauncherHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (kind == 0 && helper.primary == animation) {
            helper.primary = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
