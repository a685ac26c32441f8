package transitions;

import android.animation.AnimatorSet;
import android.view.View;

import com.welrovan.Launcher;
import com.welrovan.LauncherTransitionable;

/**
 * The launcher's change between the workspace and the drawer or edit mode: the animation running
 * now (a newer one makes an older one's end do nothing) and the end notice to the views that take
 * part (LauncherTransitionable).
 */
public final class AnimationTarget {
    public final Launcher launcher;
    public AnimatorSet currentAnimation;

    public AnimationTarget(Launcher launcher) {
        this.launcher = launcher;
    }

    public void dispatchTransitionEnd(View view, boolean animated, boolean toWorkspace) {
        if (view instanceof LauncherTransitionable) {
            ((LauncherTransitionable) view).onLauncherTransitionEnd(launcher, animated, toWorkspace);
        }
    }

    public void onTransitionEnd(View view, boolean toWorkspace) {
        dispatchTransitionEnd(view, true, toWorkspace);
    }
}
