/*
 * Settles the all-apps transition controller once its animation finishes, unless the animation was
 * cancelled first. Mode 0 ends in the workspace state: it hides the hotseat, resets progress to 0
 * and calls updateLayerType(false). Any other mode calls onShowAllApps instead. Both paths then
 * clear the controller's animatorSet and put its swipe tracker back in state 1, so a later drag
 * can start. A cancel only sets a flag, and onAnimationEnd reads that flag to skip the settling.
 */
package launcher.allapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.t.launcher.allapps.AllAppsTransitionController;

public final class AllAppsAnimatorListener extends AnimatorListenerAdapter
{
    public final AllAppsTransitionController controller;
    public final int mode;
    /**
     * Set by onAnimationCancel and never cleared here, so after one cancel this instance skips its
     * end work for good.
     */
    public boolean cancelled;

    public AllAppsAnimatorListener(AllAppsTransitionController alltransitionscontroller, int i)
    {
        super();
        mode = i;
        controller = alltransitionscontroller;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
        switch(mode){
        default:
            super.onAnimationCancel(animator);
            cancelled = true;
            break;

        case 0: // '\0'
            super.onAnimationCancel(animator);
            cancelled = true;
            break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        int i = mode;
        super.onAnimationEnd(animator);
        // Android calls onAnimationEnd after onAnimationCancel as well, so this flag is what tells
        // a cancelled run from one that finished.
        boolean flag = cancelled;
        switch(i){
        case 0: // '\0'
            if(!flag)
            {
                AllAppsTransitionController alltransitionscontroller = controller;
                // 4 is View.INVISIBLE.
                alltransitionscontroller.hotseat.setVisibility(4);
                alltransitionscontroller.setProgress(0.0F);
                alltransitionscontroller.updateLayerType(false);
                alltransitionscontroller.animatorSet = null;
                alltransitionscontroller.swipeTracker.setState(1);
            }
            break;

        default:
            if(!flag)
            {
                AllAppsTransitionController alltransitionscontroller = controller;
                alltransitionscontroller.onShowAllApps();
                alltransitionscontroller.animatorSet = null;
                alltransitionscontroller.swipeTracker.setState(1);
            }
            break;
        }
    }
}
