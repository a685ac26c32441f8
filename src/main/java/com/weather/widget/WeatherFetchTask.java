package com.weather.widget;

/**
 * The weather request of the clock weather views, which tag it with requestType.
 */
public class WeatherFetchTask extends WeatherRequestTask {

    public int requestType;

    @Override
    protected int getRequestCode() {
        return requestType;
    }
}
