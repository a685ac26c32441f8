package transition;

import android.view.View;

/**
 * Effects of one kind each: 0 accordion (pages squeeze towards their outer edge), 1 flip (a page
 * turns over around its vertical axis), 2 in and out (pages shrink as they leave the centre),
 * 3 none and 5 standard (the pages only slide), 4 fade (pages fade as they leave), 6 tablet
 * (pages lean a little), 7 wave (pages shrink and sink as they leave).
 */
public final class BasicTransitionEffect extends TransitionEffect {
    public final int kind;

    public BasicTransitionEffect(int kind) {
        this.kind = kind;
    }

    @Override
    protected void transform(View page, float progress) {
        float distance = Math.abs(progress);
        switch (kind) {
            case 0:
                page.setPivotX(progress > 0 ? 0f : page.getMeasuredWidth());
                page.setScaleX(1f - distance);
                break;
            case 1:
                page.setRotationY(-180f * progress);
                // The back of a turned page is not shown.
                page.setAlpha(distance < 0.5f ? 1f : 0f);
                page.setTranslationX(page.getMeasuredWidth() * progress);
                break;
            case 2:
                page.setScaleX(1f - 0.5f * distance);
                page.setScaleY(1f - 0.5f * distance);
                break;
            case 4:
                page.setAlpha(1f - distance);
                break;
            case 6:
                page.setRotationY(-12.5f * progress);
                break;
            case 7:
                page.setScaleX(1f - 0.2f * distance);
                page.setScaleY(1f - 0.2f * distance);
                page.setTranslationY(0.1f * page.getMeasuredHeight() * distance);
                break;
            default:
                break;
        }
    }
}
