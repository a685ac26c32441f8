package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Kind 1: while a fanned folder preview (FolderPreviewDrawer) animates its first item in, the
 * preview is marked animating; the caller's listener hears the start and the end.
 */
public final class AddItemCallback extends AnimatorListenerAdapter {
    public final FolderPreviewDrawer drawer;
    public final AnimatorListenerAdapter listener;
    public final int kind;

    public AddItemCallback(FolderPreviewDrawer drawer, AnimatorListenerAdapter listener, int kind) {
        this.drawer = drawer;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        drawer.animating = true;
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        drawer.animating = false;
        drawer.view.invalidate();
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }
}
