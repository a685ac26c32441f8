package com.welrovan;

import android.view.View;

/**
 * Runs when an item's drop animation ends: kind 0 shows the item that stood hidden under the
 * flying drag view again, then runs the caller's own completion (which may be null).
 */
public final class ViewVisibilityRunnable implements Runnable {
    public final View view;
    public final Runnable onFinish;
    public final int kind;

    public ViewVisibilityRunnable(View view, Runnable onFinish, int kind) {
        this.view = view;
        this.onFinish = onFinish;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            view.setVisibility(View.VISIBLE);
        }
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
