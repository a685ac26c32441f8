/*
 * Adds the owning WeatherWidgetView's clockView to that widget as a child when run; every mode
 * value leads to the same addView call.
 */
package com.t.kkwidget;

public final class AddViewRunnable implements Runnable {

    public final int mode;
    public final WeatherWidgetView owner;

    public AddViewRunnable(WeatherWidgetView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                owner.addView(owner.clockView);
                return;
            default:
                owner.addView(owner.clockView);
                return;
        }
    }
}
