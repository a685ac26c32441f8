package com.welrovan;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Starts a state animation on the first draw of the view it waits for (the drawer shown for the
 * first time), then stops listening on the next frame.
 */
public final class DrawListener implements ViewTreeObserver.OnDrawListener {
    public final AnimatorSet animation;
    public final View view;
    public boolean started;

    public DrawListener(AnimatorSet animation, View view) {
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onDraw() {
        if (started) {
            return;
        }
        started = true;
        if (animation != null && animation.getDuration() != 0) {
            animation.start();
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.getViewTreeObserver().removeOnDrawListener(DrawListener.this);
            }
        });
    }
}
