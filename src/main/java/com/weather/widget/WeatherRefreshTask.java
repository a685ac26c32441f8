package com.weather.widget;

/**
 * A refresh of the weather that activity shows (DelayedReceiverTask kind 23 fetches it for the
 * activity's current location and hands it to the activity's handler).
 */
public final class WeatherRefreshTask {
    public final WidgetWeatherActivity activity;

    public WeatherRefreshTask(WidgetWeatherActivity activity) {
        this.activity = activity;
    }
}
