/*
 * Moves the guide scroll view vertically with a float animator and drags the pointer along once
 * the scroll passes a threshold.
 */
package guide.anim;

import android.animation.ValueAnimator;

import com.midelor.launcherguide.GuideSetDefaultView;

public final class GuideTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    // Once the scroll view passes this value, the pointer view follows it.
    public final float threshold;
    public final float offset;
    public final GuideSetDefaultView view;

    public GuideTranslateListener(GuideSetDefaultView target, float threshold, float offset) {
        this.view = target;
        this.threshold = threshold;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        GuideSetDefaultView guideSetDefaultView = this.view;
        guideSetDefaultView.scrollView.setTranslationY(floatValue);
        // For example, with threshold 50 and offset -20, a value of 80 puts the pointer at 60,
        // while a value of 40 leaves it where it was.
        if (floatValue > this.threshold) {
            guideSetDefaultView.pointerView.setTranslationY(floatValue + this.offset);
        }
    }
}
