/*
 * Finishes the popup's scale-and-fade animations. Mode 0 is attached to the hide animation and
 * mode 1 to the show animation.
 */
package com.welrovan.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public final class QuickActionAnimatorListener extends AnimatorListenerAdapter {
    public final QuickActionPopup popup;
    public final int mode;

    public QuickActionAnimatorListener(QuickActionPopup popup, int mode) {
        this.mode =mode;
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // After the hide animation the window is dismissed. Both modes return the content to
        // clip-bounds layout, undoing the layout mode that show sets.
        switch (mode) {
            case 0:
                super.onAnimationEnd(animation);
                popup.popupWindow.dismiss();
                popup.contentView.setLayoutMode(ViewGroup.LAYOUT_MODE_CLIP_BOUNDS);
                break;
            default:
                super.onAnimationEnd(animation);
                popup.contentView.setLayoutMode(ViewGroup.LAYOUT_MODE_CLIP_BOUNDS);
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only the show listener restores the layout mode on cancel.
        switch (mode) {
            case 1:
                super.onAnimationCancel(animation);
                popup.contentView.setLayoutMode(ViewGroup.LAYOUT_MODE_CLIP_BOUNDS);
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }
}
