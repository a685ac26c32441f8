package com.weather.widget;

/**
 * Weather request listener of the widgets that refresh themselves (WeatherRequestCallback,
 * SamsungWeatherClockView).
 */
public interface HandleKeyListener extends AsyncRequestListener {
}
