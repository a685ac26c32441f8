package com.weather.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrovan.DelayedReceiverTask;

/**
 * The pending long press of a view, here a home screen widget's host (DelayedReceiverTask kind 20
 * performs it): view is the pressed view, longPressPerformed whether its long click already ran
 * for this press.
 */
public final class LongPressHelper {
    public final View view;
    public boolean longPressPerformed;
    /** The posted check, or null before the first press. */
    private DelayedReceiverTask check;

    public LongPressHelper(View view) {
        this.view = view;
    }

    /**
     * Follows a touch on its way through view (a widget host) to the face's children: a press
     * posts the check for the long-press time-out, a lift or a cancel removes it.
     */
    public void onTouch(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            cancel();
            longPressPerformed = false;
            if (check == null) {
                check = new DelayedReceiverTask(this, 20);
            }
            view.postDelayed(check, ViewConfiguration.getLongPressTimeout());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            cancel();
        }
    }

    /** Removes a pending check. */
    public void cancel() {
        if (check != null) {
            view.removeCallbacks(check);
        }
    }
}
