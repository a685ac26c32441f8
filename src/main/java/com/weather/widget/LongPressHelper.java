package com.weather.widget;

import android.view.View;

/**
 * The pending long press of a weather view (DelayedReceiverTask kind 20 performs it): view is the
 * pressed view, longPressPerformed whether its long click already ran for this press.
 */
public final class LongPressHelper {
    public final View view;
    public boolean longPressPerformed;

    public LongPressHelper(View view) {
        this.view = view;
    }
}
