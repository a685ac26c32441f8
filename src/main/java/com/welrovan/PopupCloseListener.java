package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.t.launcher.popup.ArrowPopup;

/**
 * End of a popup animation; kind picks the popup. Kind 11: the arrow popup finished closing, so it
 * leaves the drag layer.
 */
public final class PopupCloseListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public PopupCloseListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 11) {
            ArrowPopup popup = (ArrowPopup) target;
            popup.animator = null;
            popup.hide();
        }
    }
}
