package com.weather.widget;

/**
 * Weather update listener of the launcher's weather clock views (SamsungWeatherClockView,
 * WeatherUpdateListener of NiceWeatherWidgetView).
 */
public interface FontColorViewHolder extends WeatherUpdateListener {
}
