package com.bumptech.glide.manager;

import android.view.View;
import android.view.ViewConfiguration;

import app.dispatch.DispatchRunnable;

/**
 * The app's long-press check for an icon view, parked in this package (not a Glide class): a
 * touch down schedules the check (DispatchRunnable kind 22) after the long-press time-out; up,
 * cancel or a cancelled long press remove it.
 */
public final class CheckLongPressHelper {
    /** The pending check, or null. */
    public Object pendingCheck;
    /** Whether the long click has fired for the current press. */
    public boolean hasPerformedLongPress;
    /** The view that is pressed. */
    public final Object view;

    public CheckLongPressHelper(View view) {
        this.view = view;
    }

    /** Ends the press: a pending check is removed. */
    public final void cancelLongPress() {
        hasPerformedLongPress = false;
        if (pendingCheck != null) {
            ((View) view).removeCallbacks((Runnable) pendingCheck);
            pendingCheck = null;
        }
    }

    /** Starts a press: the check runs once the long-press time-out has passed. */
    public final void postCheckForLongPress() {
        hasPerformedLongPress = false;
        if (pendingCheck == null) {
            pendingCheck = new DispatchRunnable(this, 22);
        }
        ((View) view).postDelayed((Runnable) pendingCheck, ViewConfiguration.getLongPressTimeout());
    }
}
