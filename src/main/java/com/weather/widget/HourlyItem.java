package com.weather.widget;

/**
 * One hour of the forecast. date and time are in Date.toString() form in GMT ("EEE MMM dd HH:mm:ss
 * zzz yyyy"), the form the widgets parse back; temperature is in the unit chosen on the weather screen.
 */
public class HourlyItem {

    public String date;
    public String time;
    public String temperature;
    public String iconCode;

    public HourlyItem(String date, String temperature, String iconCode) {
        this.date = date;
        this.time = date;
        this.temperature = temperature;
        this.iconCode = iconCode;
    }

    /** The hourly icon of this hour's condition code. */
    public int getIconRes() {
        return WeatherIcons.getHourlyIcons()[WeatherInfo.toIconIndex(iconCode)];
    }

    public int getIconResId() {
        return getIconRes();
    }
}
