package com.weather.widget;

/**
 * Weather request listener of the clock weather views (ClockWeatherView).
 */
public interface WeatherWidgetListener extends AsyncRequestListener {
}
