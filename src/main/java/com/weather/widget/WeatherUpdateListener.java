package com.weather.widget;

/**
 * Told when new weather has been fetched and saved (LiuDigtalClock.automaticUpdateWeather).
 */
public interface WeatherUpdateListener {

    void onUpdated(WeatherInfo weatherInfo);
}
