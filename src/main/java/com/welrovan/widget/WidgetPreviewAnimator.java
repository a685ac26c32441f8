/*
 * Holds a widget preview animation's state; removePreview cancels any running animator, then
 * detaches the label from the drag layer and hides it.
 */
package com.welrovan.widget;

import android.animation.AnimatorSet;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.welrovan.DragLayer;

public final class WidgetPreviewAnimator {
    public AnimatorSet animator;
    public DragLayer dragLayer;
    public int animationState;
    public TextView label;
    public Drawable startDrawable;
    public Drawable endDrawable;

    public final void removePreview() {
        if (animator != null) animator.cancel();
        // dragLayer and label must be set before the call, since neither is checked for null.
        dragLayer.removeView(label);
        label.setAlpha(0);
    }
}
