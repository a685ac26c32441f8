package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Moves one item of a fanned folder preview (FolderPreviewDrawer) from where it is drawn as item
 * startIndex of startCount to where it is drawn as item endIndex of endCount (index -1: centred at
 * full size), redrawing the folder icon on every frame.
 */
public final class SpringAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final FolderIcon icon;
    public final PreviewItem item;
    public final PreviewItem from;
    public final PreviewItem to;
    public final ValueAnimator animator;

    public SpringAnimator(FolderIcon icon, final PreviewItem item, int startIndex, int startCount, int endIndex,
            int endCount, int duration, AnimatorListenerAdapter listener) {
        this.icon = icon;
        this.item = item;
        FolderPreviewDrawer drawer = (FolderPreviewDrawer) icon.getPreviewStyle();
        from = position(drawer, startIndex, startCount);
        to = position(drawer, endIndex, endCount);
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(duration);
        animator.addUpdateListener(this);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                item.animator = null;
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
    }

    private PreviewItem position(FolderPreviewDrawer drawer, int index, int count) {
        PreviewItem p = new PreviewItem(0.0f, 0.0f, 1.0f, 255);
        p.drawable = item.drawable;
        return drawer.computePosition(index, count, p);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = animation.getAnimatedFraction();
        item.x = from.x + (to.x - from.x) * t;
        item.y = from.y + (to.y - from.y) * t;
        item.scale = from.scale + (to.scale - from.scale) * t;
        icon.invalidate();
    }
}
