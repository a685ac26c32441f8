package com.weather.widget;

/**
 * One day of the forecast. Temperatures as text in the unit chosen on the weather screen; the code is
 * the condition code that indexes the icon tables of {@link WeatherIcons}.
 */
public class ForecastItem {

    public String date;
    public String day;
    public String dayName;
    public String high;
    public String highTemp;
    public String low;
    public String lowTemp;
    public String code;
    public String iconCode;
    public String weatherCode;
    public String text;

    public ForecastItem(String date, String day, String high, String low, String code, String text) {
        this.date = date;
        this.day = day;
        this.dayName = day;
        this.high = high;
        this.highTemp = high;
        this.low = low;
        this.lowTemp = low;
        this.code = code;
        this.iconCode = code;
        this.weatherCode = code;
        this.text = text;
    }
}
