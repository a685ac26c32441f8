package transition;

import android.view.View;
import android.view.animation.Interpolator;

/**
 * The stack effect: the next page (negative progress) stays in place under the current one,
 * smaller by up to params.amount and faded the further it is (accelerateInterpolator for the
 * size, decelerateInterpolator for the fade); the previous pages slide off as usual.
 */
public final class InterpolatedTransitionEffect extends TransitionEffect {
    public TransitionParams params;
    public Interpolator accelerateInterpolator;
    public Interpolator decelerateInterpolator;

    @Override
    protected void transform(View page, float progress) {
        if (progress >= 0f) {
            return;
        }
        float distance = -progress;
        float amount = params != null ? params.amount : 0f;
        float size = accelerateInterpolator != null ? accelerateInterpolator.getInterpolation(distance) : distance;
        float fade = decelerateInterpolator != null ? decelerateInterpolator.getInterpolation(distance) : distance;
        page.setTranslationX(progress * page.getMeasuredWidth());
        page.setScaleX(1f - amount * size);
        page.setScaleY(1f - amount * size);
        page.setAlpha(1f - fade);
    }
}
