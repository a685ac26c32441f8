package transition;

import android.view.View;

/**
 * Effects that come in two directions (in: true): kind 0 cube (pages turn as the faces of a cube,
 * seen from outside or from inside), 1 cylinder (pages lean as on a drum), 2 rotate (pages swing
 * around their bottom edge upwards, or around their top edge downwards), 3 zoom (pages grow to
 * the centre, or shrink to it).
 */
public final class DirectionalTransitionEffect extends TransitionEffect {
    public final boolean in;
    public final int kind;

    public DirectionalTransitionEffect(boolean in, int kind) {
        this.in = in;
        this.kind = kind;
    }

    @Override
    protected void transform(View page, float progress) {
        float sign = in ? 1f : -1f;
        switch (kind) {
            case 0:
                page.setPivotX(progress > 0 ? page.getMeasuredWidth() : 0f);
                page.setRotationY(sign * 90f * progress);
                break;
            case 1:
                page.setRotationY(-sign * 12.5f * progress);
                break;
            case 2:
                page.setPivotY(in ? page.getMeasuredHeight() : 0f);
                page.setRotation(sign * 12.5f * progress);
                break;
            default:
                float scale = 1f - sign * 0.5f * Math.abs(progress);
                page.setScaleX(scale);
                page.setScaleY(scale);
                break;
        }
    }
}
