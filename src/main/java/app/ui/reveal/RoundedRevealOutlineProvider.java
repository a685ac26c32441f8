/*
 * Supplies a rounded-rectangle outline from the mutable outlineRect and cornerRadius, and builds
 * the reveal animator around it. createRevealAnimator runs from 0 to 1, or from 1 to 0 when
 * reserve is true. It attaches a listener and an update listener, and both receive this provider
 * and the view.
 */
package app.ui.reveal;

import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.t.animation.MultiUpdateListener;
import com.welrovan.OutlineAnimatorListener;

public final class RoundedRevealOutlineProvider extends ViewOutlineProvider {
    public RoundedRevealOutlineProvider(float startRadius, float endRadius, Rect startBounds, Rect endBounds) {
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.startBounds = startBounds;
        this.endBounds = endBounds;
    }

    public final float startRadius;
    public final float endRadius;
    public final Rect startBounds;
    public final Rect endBounds;
    /**
     * These start as 0 and as an empty rect; getOutline reads them as they stand, so the outline
     * changes only when something writes them.
     */
    public float cornerRadius;
    public final Rect outlineRect = new Rect();

    @Override
    public final void getOutline(View view, Outline outline) {
        outline.setRoundRect(outlineRect, cornerRadius);
    }

    public final ValueAnimator createRevealAnimator(View view, boolean reserve) {
        ValueAnimator valueAnimator = reserve ? ValueAnimator.ofFloat(1.0f, 0.0f) : ValueAnimator.ofFloat(0.0f, 1.0f);

        // Read before the animation starts and handed to the listener.
        float elevation = view.getElevation();

        valueAnimator.addListener(new OutlineAnimatorListener(this, view, elevation));

        valueAnimator.addUpdateListener(new MultiUpdateListener(2, this, view));

        return valueAnimator;
    }
}
