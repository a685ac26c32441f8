package com.weather.widget;

/**
 * Receives the result of a {@link WeatherRequestTask}: the response body with the request code
 * the task was given, or the exception that ended the request.
 */
public interface AsyncRequestListener {

    void asyncRequestSuccess(String response, int requestCode);

    void asyncRequestError(Exception exception);
}
