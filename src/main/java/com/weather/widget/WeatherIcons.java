package com.weather.widget;

import com.t.launcher.cool.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A weather answer as the request tasks parse it (a {@link WeatherInfo}), and the icon tables that
 * the views index with a condition code (0 to 48, see {@link WeatherInfo#toIconIndex}). Every
 * style of the views uses the same placeholder icon of the code's condition group.
 */
public class WeatherIcons extends WeatherInfo {

    private static final int STORM = R.drawable.weather_storm;
    private static final int RAIN = R.drawable.weather_rain;
    private static final int SNOW = R.drawable.weather_snow;
    private static final int FOG = R.drawable.weather_fog;
    private static final int WIND = R.drawable.weather_wind;
    private static final int CLOUDY = R.drawable.weather_cloudy;
    private static final int SUNNY = R.drawable.weather_sunny;

    private static final int[] ICONS = {
            STORM, STORM, STORM, STORM, STORM, // 0-4 tornado, storms
            SNOW, RAIN, SNOW, RAIN, RAIN, RAIN, RAIN, RAIN, // 5-12 mixed, drizzle, showers
            SNOW, SNOW, SNOW, SNOW, SNOW, SNOW, // 13-18 snow, hail, sleet
            FOG, FOG, FOG, FOG, // 19-22 dust, fog, haze, smoke
            WIND, WIND, // 23-24 blustery, windy
            CLOUDY, CLOUDY, CLOUDY, CLOUDY, CLOUDY, CLOUDY, // 25-30 cold, cloudy, partly cloudy
            SUNNY, SUNNY, SUNNY, SUNNY, // 31-34 clear, sunny, fair
            RAIN, SUNNY, // 35 rain and hail, 36 hot
            STORM, STORM, STORM, // 37-39 thunderstorms
            RAIN, // 40 scattered showers
            SNOW, SNOW, SNOW, // 41-43 heavy snow
            CLOUDY, // 44 partly cloudy
            STORM, SNOW, STORM, // 45 thundershowers, 46 snow showers, 47 thundershowers
            R.drawable.weather_unknow, // 48 not available
    };

    public WeatherIcons(JSONObject json) throws JSONException {
        super(json);
    }

    public static int[] getIcons() {
        return ICONS;
    }

    public static int[] getWidgetIcons() {
        return ICONS;
    }

    public static int[] getWeatherIcons() {
        return ICONS;
    }

    public static int[] getSecondaryIcons() {
        return ICONS;
    }

    public static int[] getIconIds() {
        return ICONS;
    }

    public static int[] getIconResIds() {
        return ICONS;
    }

    public static int[] getIconResources() {
        return ICONS;
    }

    public static int[] getLargeWeatherIcons() {
        return ICONS;
    }

    public static int[] getForecastIcons() {
        return ICONS;
    }

    public static int[] getHourlyIcons() {
        return ICONS;
    }
}
