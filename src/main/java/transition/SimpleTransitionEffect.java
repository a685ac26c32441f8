package transition;

import android.view.View;

/** The TouchWiz effect: a page leaving the centre shrinks a little and fades by half. */
public final class SimpleTransitionEffect extends TransitionEffect {

    @Override
    protected void transform(View page, float progress) {
        float distance = Math.abs(progress);
        page.setScaleX(1f - 0.1f * distance);
        page.setScaleY(1f - 0.1f * distance);
        page.setAlpha(1f - 0.5f * distance);
    }
}
