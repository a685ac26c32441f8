/*
 * Forwards weather updates to the clock inside a NiceWeatherWidgetView, calling onRefresh when the
 * wrapped content is a ClockStyleView.
 */
package com.t.kkwidget;

import android.widget.FrameLayout;

import app.dialog.ClickDispatcher;
import com.weather.widget.FontColorViewHolder;
import com.weather.widget.WeatherInfo;
import app.clock.ClockStyleView;

public final class WeatherUpdateListener implements FontColorViewHolder {
    public final ClickDispatcher host;


    public WeatherUpdateListener(ClickDispatcher host) {
        this.host = host;
    }

    @Override
    public final void onUpdated(WeatherInfo weatherInfo) {
        // host.target must be a NiceWeatherWidgetView or the cast throws; weatherInfo itself is
        // never read.
        FrameLayout frameLayout = ((NiceWeatherWidgetView) host.target).wrapView.contentView;
        if (frameLayout != null) {
            if (frameLayout instanceof ClockStyleView) {
                ((ClockStyleView) frameLayout).onRefresh();
            }
        }
    }
}
