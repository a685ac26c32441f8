/*
 * Handles the end of a view animation in one of two ways, chosen by mode. Mode 0 treats the target
 * as a LauncherHelper and drops its current animation. Any other mode treats the target as a
 * TeachingView and, while the launcher is teaching, hides the tutorial images, switches the
 * workspace into teaching mode and schedules a follow-up workspace task. The target's runtime type
 * must match the mode, or the cast throws ClassCastException.
 */
package app.anim;

import android.view.View;
import android.view.animation.Animation;

import com.t.blurfilter.TeachingView;
import com.welrovan.Launcher;
import com.welrovan.Workspace;
import com.welrovan.WorkspaceTask;

import app.launcher.LauncherHelper;

public final class TeachingListener implements Animation.AnimationListener {
    public final Object target;
    public final int mode;

    public TeachingListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0:
                LauncherHelper stateList = (LauncherHelper) target;
                // The field is cleared only if the ended animation is still the current one, so an
                // animation started since then is left in place.
                if (stateList.primary == animation) {
                    stateList.primary = null;
                }
                break;

            default:
                TeachingView teachingView = (TeachingView) target;
                Launcher launcher = teachingView.launcher;
                if (Launcher.isTeaching) {
                    if (teachingView.handImage != null) {
                        teachingView.handImage.setVisibility(View.GONE);
                    }
                    if (teachingView.longClickImage != null) {
                        teachingView.longClickImage.setVisibility(View.GONE);
                    }
                    if (teachingView.longClickBgImage != null) {
                        teachingView.longClickBgImage.setVisibility(View.GONE);
                    }
                    Workspace workspace = launcher.workspace;
                    if (workspace != null) {
                        workspace.setTeachingMode(true);
                        // The task is posted on the teaching view, so it runs on that view's
                        // handler about 2000 ms later.
                        teachingView.postDelayed(new WorkspaceTask(workspace, 9), 2000L);
                    }
                }
                return;
        }
    }

    public final void onAnimationStart(Animation ignored) {
    }

    public final void onAnimationRepeat(Animation ignored) {
    }
}
