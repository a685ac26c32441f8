package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Kind 0: the drawer guide's animation (a finger tapping the menu button, with a ripple) runs
 * again each time it ends, until the guide is dismissed (guideActive set again); then the finger
 * and ripple are hidden.
 */
public final class SelectionListener extends AnimatorListenerAdapter {
    public final AppsCustomizeTabHost host;
    public final View finger;
    public final View ripple;
    public final int kind;

    public SelectionListener(AppsCustomizeTabHost host, View finger, View ripple, int kind) {
        this.host = host;
        this.finger = finger;
        this.ripple = ripple;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind != 0) {
            return;
        }
        if (host.guideActive || !host.isShown()) {
            finger.setVisibility(View.GONE);
            ripple.setVisibility(View.GONE);
        } else {
            animation.start();
        }
    }
}
