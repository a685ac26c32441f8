package com.bumptech.glide.manager;

import android.view.View;
import android.view.ViewConfiguration;

import app.dispatch.DispatchRunnable;

/**
 * The app's long-press check for an icon view, parked under this name (not a Glide class): a
 * touch down schedules the check (DispatchRunnable kind 22) after the long-press time-out; up,
 * cancel or a cancelled long press remove it.
 */
public final class u_2 {
    /** The pending check, or null. */
    public Object b;
    /** Whether the long click has fired for the current press. */
    public boolean c;
    /** The view that is pressed. */
    public final Object d;

    public u_2(View view) {
        this.d = view;
    }

    /** Ends the press: a pending check is removed. */
    public final void d() {
        c = false;
        if (b != null) {
            ((View) d).removeCallbacks((Runnable) b);
            b = null;
        }
    }

    /** Starts a press: the check runs once the long-press time-out has passed. */
    public final void i() {
        c = false;
        if (b == null) {
            b = new DispatchRunnable(this, 22);
        }
        ((View) d).postDelayed((Runnable) b, ViewConfiguration.getLongPressTimeout());
    }
}
