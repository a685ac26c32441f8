/*
 * Finishes a panel slide: after sliding in it calls SidebarWindow.show(), and after sliding out it
 * posts a DelayedReceiverTask of kind 29 to the container, so that work runs after this callback
 * returns.
 */
package app.widget4;

import android.view.animation.Animation;

import com.welrovan.DelayedReceiverTask;

public final class SlideAnimationListener implements Animation.AnimationListener {
    public final SidebarWindow owner;
    public final boolean show;

    public SlideAnimationListener(SidebarWindow window, boolean show) {
        this.owner = window;
        this.show = show;
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {}

    @Override
    public final void onAnimationStart(Animation anim) {}

    @Override
    public final void onAnimationEnd(Animation anim) {
        if (!show) {
            owner.container.post(new DelayedReceiverTask(this, 29));
        } else {
            owner.show();
        }
    }
}
