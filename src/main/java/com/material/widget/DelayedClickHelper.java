package com.material.widget;

import android.view.View;

import app.dispatch2.DispatchRunnable;

/**
 * Passes a tap on to listener a moment later (after the press has been drawn), once per press:
 * taps while one is pending are dropped.
 */
public class DelayedClickHelper implements View.OnClickListener {
    public boolean pending;
    public View.OnClickListener listener;

    public DelayedClickHelper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (pending) {
            return;
        }
        pending = true;
        view.postDelayed(new DispatchRunnable(9, view, this), 100);
    }
}
