/*
 * Animator listener whose kind selects what happens when an animation ends; start, cancel and
 * repeat do nothing. Kind 0 serves SideHandle.animateHandle(), and every other kind serves a
 * ContentHolder.
 */
package app.widget4;

import android.animation.Animator;

import app.colorscheme.ContentCallback;
import app.colorscheme.ContentHolder;

public final class HandleAnimatorListener implements Animator.AnimatorListener {
    public final int kind;
    public final Object target;
    public final boolean show;

    public HandleAnimatorListener(int kind, Object target, boolean show) {
        this.kind = kind;
        this.target = target;
        this.show = show;
    }

    private final void noopCancel(Animator a) {}
    private final void noopEnd(Animator a) {}
    private final void noopRepeat(Animator a) {}
    private final void noopStart(Animator a) {}
    private final void noopPause(Animator a) {}
    private final void noopResume(Animator a) {}

    @Override
    public final void onAnimationCancel(Animator a) {
        switch (kind) {
            case 0: break;
            case 1: break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator a) {
        switch (kind) {
            default: {
                // target must be a ContentHolder here or the cast throws. A null callback is
                // skipped; otherwise the callback learns the final show state.
                ContentCallback callback = ((ContentHolder) target).callback;
                if (callback != null) {
                    callback.onStateChanged(show);
                }
                return;
            }
            case 0: {
                SideHandle side = (SideHandle) target;
                // After the collapse animation the handle is at scale 0. This swaps in
                // currentDrawable, which updateDrawable(false) set to the alternate image, and
                // restores full scale, so the alternate image is what stays visible.
                if (!show) {
                    side.handleImage.setImageDrawable(side.currentDrawable);
                    side.handleImage.setScaleX(1.0f);
                }
                return;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator a) {
        switch (kind) {
            case 0: break;
            case 1: break;
        }
    }

    @Override
    public final void onAnimationStart(Animator a) {
        switch (kind) {
            case 0: break;
            case 1: break;
        }
    }
}
