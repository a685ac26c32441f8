package com.weather.widget;

import android.content.Context;
import android.text.TextUtils;

import com.welrovan.LauncherApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The weather of one place, as the weather endpoint of the content server answers it:
 * <pre>
 * {"location": {"name": "Oslo", "code": "oslo", "country": "NO"},
 *  "current": {"temperature": "48", "code": "26", "text": "Cloudy"},
 *  "daily": [{"date": "2024-06-10", "day": "Mon", "high": "55", "low": "41", "code": "26", "text": "Cloudy"}, ...],
 *  "hourly": [{"time": 1718006400, "temperature": "47", "code": "26"}, ...]}
 * </pre>
 * Temperatures come in Fahrenheit; temperature, high, low, the days' and the hours' are read in the
 * unit chosen on the weather screen (its "unit" setting), current.temperature as sent. Condition
 * codes 0 to 47 name the conditions, 48 stands for any unknown code; they index the icon tables
 * of {@link WeatherIcons}. A city search result is a WeatherInfo with only the location set.
 */
public class WeatherInfo {

    /** The current conditions: raw Fahrenheit temperature and condition code, as sent. */
    public static final class Current {
        public String temperature;
        public String code;
        public String text;
        public String city;
    }

    public String city;
    public String cityName;
    public String location;
    public String locationName;
    public String locationCode;
    public String country;
    /** Current temperature with its unit, "48°F". */
    public String temperature;
    public String temperatureText;
    /** Today's high and low with their unit, "55°F". */
    public String high;
    public String low;
    public String maxTemp;
    public String minTemp;
    public String tempMax;
    public String tempMin;
    public String description;
    public int iconCode;
    public int conditionIndex;
    public int conditionCode;
    public int iconRes;
    public int widgetIconRes;
    public ArrayList<ForecastItem> forecasts = new ArrayList<>();
    public ArrayList<HourlyItem> hourly = new ArrayList<>();
    public final Current current = new Current();
    /** The answer as sent, whose days and hours toJson keeps. */
    private JSONObject answer;

    /** A search result: a place without weather. */
    public WeatherInfo(String name, String code, String country) {
        setLocation(name, code);
        this.country = country;
    }

    /** Reads a weather answer; throws JSONException when it is not one. */
    public WeatherInfo(JSONObject json) throws JSONException {
        answer = json;
        String unit = WidgetWeatherActivity.getPreferences(LauncherApplication.instance).getString(WidgetWeatherActivity.KEY_UNIT, "F");
        JSONObject location = json.getJSONObject("location");
        setLocation(location.getString("name"), location.optString("code", ""));
        country = location.optString("country", "");
        JSONObject now = json.getJSONObject("current");
        current.temperature = now.getString("temperature");
        current.code = now.optString("code", "");
        current.text = now.optString("text", "");
        current.city = city;
        temperature = inUnit(current.temperature, unit) + "°" + unit;
        temperatureText = temperature;
        description = current.text;
        iconCode = toIconIndex(current.code);
        conditionIndex = iconCode;
        conditionCode = iconCode;
        iconRes = WeatherIcons.getIcons()[iconCode];
        widgetIconRes = WeatherIcons.getWidgetIcons()[iconCode];
        JSONArray daily = json.optJSONArray("daily");
        for (int i = 0; daily != null && i < daily.length(); i++) {
            JSONObject d = daily.getJSONObject(i);
            forecasts.add(new ForecastItem(d.optString("date"), d.optString("day"), inUnit(d.getString("high"), unit),
                    inUnit(d.getString("low"), unit), d.optString("code", ""), d.optString("text", "")));
        }
        if (!forecasts.isEmpty()) {
            high = forecasts.get(0).high + "°" + unit;
            low = forecasts.get(0).low + "°" + unit;
        } else {
            high = temperature;
            low = temperature;
        }
        maxTemp = high;
        tempMax = high;
        minTemp = low;
        tempMin = low;
        JSONArray hours = json.optJSONArray("hourly");
        // Written in GMT, so that the form reads back (Date(String), SimpleDateFormat) in every zone.
        SimpleDateFormat gmt = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        for (int i = 0; hours != null && i < hours.length(); i++) {
            JSONObject h = hours.getJSONObject(i);
            hourly.add(new HourlyItem(gmt.format(new Date(h.getLong("time") * 1000L)),
                    inUnit(h.getString("temperature"), unit), h.optString("code", "")));
        }
    }

    /** A Fahrenheit value as sent, in the unit: a whole number of degrees Celsius for "C". */
    private static String inUnit(String fahrenheit, String unit) {
        return "C".equals(unit) ? WidgetWeatherActivity.toCelsius(fahrenheit) : fahrenheit;
    }

    private void setLocation(String name, String code) {
        city = name;
        cityName = name;
        location = name;
        locationName = name;
        locationCode = code;
    }

    /** The condition code as an icon table index: 48 for an empty, unknown or too large code. */
    public static int toIconIndex(String code) {
        try {
            int index = TextUtils.isEmpty(code) ? 48 : Integer.parseInt(code);
            return index < 0 || index > 48 ? 48 : index;
        } catch (NumberFormatException e) {
            return 48;
        }
    }

    /** The answer form of this weather, with the location as it is set now. */
    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("location", new JSONObject().put("name", locationName).put("code", locationCode)
                    .put("country", country));
            json.put("current", new JSONObject().put("temperature", current.temperature)
                    .put("code", current.code).put("text", current.text));
            // The days and hours as sent, in Fahrenheit whatever unit they were read in.
            json.put("daily", answer.optJSONArray("daily"));
            json.put("hourly", answer.optJSONArray("hourly"));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public Current getCurrent() {
        return current;
    }

    public Current getCurrentCondition() {
        return current;
    }

    public int getCode() {
        return iconCode;
    }

    public int getIconRes() {
        return iconRes;
    }

    public ArrayList<ForecastItem> getForecasts() {
        return forecasts;
    }

    public ArrayList<ForecastItem> getForecastList() {
        return forecasts;
    }

    public ArrayList<ForecastItem> getDailyForecast() {
        return forecasts;
    }

    public List<HourlyItem> getHourlyForecast() {
        return hourly;
    }

    public List<HourlyItem> getHourlyList() {
        return hourly;
    }

    public List<HourlyItem> getHourlyItems() {
        return hourly;
    }

    public static int[] getIcons() {
        return WeatherIcons.getIcons();
    }

    public static int[] getWidgetIcons() {
        return WeatherIcons.getWidgetIcons();
    }

    /** The code of the place whose weather is saved, or "" before one is chosen. */
    public static String getCityCode(Context context) {
        WeatherInfo saved = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getPreferences(context), null);
        return saved == null ? "" : saved.locationCode;
    }
}
