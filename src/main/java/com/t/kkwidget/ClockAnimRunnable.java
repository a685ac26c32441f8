/*
 * Ends the clock view's refresh-icon spin. Mode 0 only ends the animator, while any other mode
 * also asks the view to refresh its weather.
 */
package com.t.kkwidget;

import android.animation.Animator;

public final class ClockAnimRunnable implements Runnable {
    public final int mode;
    
    public final SamsungWeatherClockView view;
    
    @Override
    public final void run()
    {
        switch (this.mode) {
            case 0: {
                // This branch has no null check, so the view's refreshAnimator must already exist
                // when a mode-0 runnable runs.
                this.view.refreshAnimator.end();
                return;
            }
            default: {
                final SamsungWeatherClockView clockView = this.view;
                final Animator refreshAnimator = clockView.refreshAnimator;
                if (refreshAnimator != null) {
                    refreshAnimator.end();
                }
                clockView.refreshWeather();
                return;
            }
        }
    }
    
    public ClockAnimRunnable(final SamsungWeatherClockView view, final int mode) {
        this.mode = mode;
        this.view = view;
    }
}
