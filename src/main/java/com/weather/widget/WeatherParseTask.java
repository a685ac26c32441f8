package com.weather.widget;

/**
 * Parses a weather answer off the main thread into slot 0 of the caller's array; the handler that
 * runs next reads it from there. The saved weather's location name (as the user chose it) is
 * kept. An answer that is not weather leaves the slot as it was. kind tells the caller's two
 * request modes apart (2 and 3); both parse the same way.
 */
public final class WeatherParseTask implements Runnable {
    public final WeatherIcons[] result;
    public final String response;
    public final WeatherInfo saved;
    public final int kind;

    public WeatherParseTask(WeatherIcons[] result, String response, WeatherInfo saved, int kind) {
        this.result = result;
        this.response = response;
        this.saved = saved;
        this.kind = kind;
    }

    @Override
    public void run() {
        WeatherInfo parsed = WidgetWeatherActivity.parseWeatherInfo(response, null);
        if (parsed == null) {
            return;
        }
        if (saved != null) {
            parsed.locationName = saved.locationName;
        }
        result[0] = (WeatherIcons) parsed;
    }
}
