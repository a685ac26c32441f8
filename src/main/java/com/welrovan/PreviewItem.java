package com.welrovan;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/**
 * How one item is drawn inside a folder icon's preview: its offset, scale, the darkening of an
 * item at the back of the stack, and the icon itself. Styles that move items animate them with
 * their own animator.
 */
public class PreviewItem {
    public float transX;
    public float transY;
    public float scale;
    /** 0 (none) to 255 (fully darkened). */
    public int overlayAlpha;
    public Drawable drawable;
    /** Where an item flying into the folder is drawn, for the styles that draw it apart. */
    public float x;
    public float y;
    public float brightness = 1.0f;
    public SpringAnimator animator;

    public PreviewItem(float transX, float transY, float scale, int overlayAlpha) {
        update(transX, transY, scale, overlayAlpha);
    }

    public final void update(float transX, float transY, float scale, int overlayAlpha) {
        this.transX = transX;
        this.transY = transY;
        this.scale = scale;
        this.overlayAlpha = overlayAlpha;
    }
}
