/*
 * Feeds each frame of a float ValueAnimator into the guide pointer view. Modes 0, 1 and 3 scale it
 * evenly on both axes, mode 2 sets its horizontal translation, and any other mode shifts it
 * diagonally. The animator must produce Float values, because every branch casts getAnimatedValue
 * to Float.
 */
package guide.anim;

import android.animation.ValueAnimator;

import com.midelor.launcherguide.GuideSetDefaultView;

public final class GuideScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideSetDefaultView view;
    // Selects which property of the guide view is animated.
    public final int mode;

    public GuideScaleListener(GuideSetDefaultView target, int mode) {
        this.mode = mode;
        this.view = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int i = this.mode;
        if (i == 0) {
            float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
            GuideSetDefaultView guideSetDefaultView = this.view;
            guideSetDefaultView.pointerView.setScaleX(floatValue);
            guideSetDefaultView.pointerView.setScaleY(floatValue);
            return;
        }
        if (i == 1) {
            float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
            GuideSetDefaultView guideSetDefaultView = this.view;
            guideSetDefaultView.pointerView.setScaleX(floatValue);
            guideSetDefaultView.pointerView.setScaleY(floatValue);
            return;
        }
        if (i == 2) {
            // Sets an absolute position: on each frame the pointer's X translation equals the
            // animated value.
            this.view.pointerView.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
            return;
        }
        // Unlike mode 2, this branch adds each frame's value to the current translation, so the
        // shifts build up; frames of 2 and then 3 move the pointer 5 pixels right and 5 pixels
        // down in total.
        if (i != 3) {
            GuideSetDefaultView guideSetDefaultView = this.view;
            float translationX = guideSetDefaultView.pointerView.getTranslationX();
            float translationY = guideSetDefaultView.pointerView.getTranslationY();
            float offset = ((Float) animation.getAnimatedValue()).floatValue();
            guideSetDefaultView.pointerView.setTranslationX(translationX + offset);
            guideSetDefaultView.pointerView.setTranslationY(translationY + offset);
            return;
        }
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        GuideSetDefaultView guideSetDefaultView = this.view;
        guideSetDefaultView.pointerView.setScaleX(floatValue);
        guideSetDefaultView.pointerView.setScaleY(floatValue);
    }
}
