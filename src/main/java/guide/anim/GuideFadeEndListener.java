/*
 * Swaps guide-view backgrounds when a fade ends. Modes 0 and 1 set the second and third foreground
 * images, and any other mode switches the scroll view to its on image.
 */
package guide.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.midelor.launcherguide.GuideSetDefaultView;
import com.t.launcher.cool.R;

public final class GuideFadeEndListener extends AnimatorListenerAdapter {
    public final GuideSetDefaultView view;
    public final int mode;

    public GuideFadeEndListener(GuideSetDefaultView view, int mode) {
        super();
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int mode = this.mode;
        if (mode == 0) {
            super.onAnimationEnd(animation);
            this.view.foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground2);
        } else if (mode != 1) {
            this.view.scrollView.setBackgroundResource(R.drawable.guide_set_default_desktop_scroll_on);
        } else {
            super.onAnimationEnd(animation);
            this.view.foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground3);
        }
    }
}
