/*
 * Reacts to the end or cancellation of an animation on a CleanToastView, with mode choosing the
 * reaction. Mode 0 posts message 2 through the view's hideRunnable 1500 ms later, on end and on
 * cancel alike. Any other mode acts on end only: it makes the icon, message and progress views
 * invisible (value 4, keeping their space) and sends message 3 at once. In those modes cancel does
 * nothing, and start and repeat have no effect in any mode.
 */
package notification.toast;

import android.animation.Animator;

import com.t.notificationtoolbar.CleanToastView;

public final class CleanToastAnimatorListener implements Animator.AnimatorListener {
    public CleanToastAnimatorListener(CleanToastView face, int i) {
        this.mode = i;
        this.toastView = face;
    }

    private final void onStartHelper(Animator animator) {
    }

    private final void onEndHelper(Animator animator) {
    }

    private final void onCancelHelper(Animator animator) {
    }

    private final void onRepeatHelper(Animator animator) {
    }

    private final void onUnusedHelper(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        int currentMode = this.mode;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch(this.mode) {
        case 0:
            this.toastView.hideRunnable.sendEmptyMessageDelayed(2, 1500L);
            return;
        default:
            this.toastView.iconView.setVisibility(4);
            this.toastView.messageView.setVisibility(4);
            this.toastView.progressView.setVisibility(4);
            this.toastView.hideRunnable.sendEmptyMessage(3);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch(this.mode) {
        case 0:
            this.toastView.hideRunnable.sendEmptyMessageDelayed(2, 1500L);
            return;
        default:
            return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        int currentMode = this.mode;
    }

    public final int mode;
    public final CleanToastView toastView;
}
