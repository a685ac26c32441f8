package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The saved weather as the widgets read it back: the answer of the weather endpoint parsed into
 * the fields and forms the views rely on, and the temperature rules.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetWeatherActivityTest {

    static final String ANSWER = "{\"location\":{\"name\":\"Oslo\",\"code\":\"oslo\",\"country\":\"NO\"},"
            + "\"current\":{\"temperature\":\"50\",\"code\":\"26\",\"text\":\"Cloudy\"},"
            + "\"daily\":[{\"date\":\"2024-06-10\",\"day\":\"Mon\",\"high\":\"55\",\"low\":\"41\",\"code\":\"3200\"}],"
            + "\"hourly\":[{\"time\":1718006400,\"temperature\":\"47\",\"code\":\"32\"}]}";

    @Test
    public void savedAnswerReadsBackAsTheViewsExpect() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = WidgetWeatherActivity.getPreferences(context);
        assertNull(WidgetWeatherActivity.loadWeatherInfo(prefs, null));

        WidgetWeatherActivity.saveWeatherData(ANSWER, prefs.edit());
        WeatherInfo info = WidgetWeatherActivity.loadWeatherInfo(prefs, null);
        assertEquals("Oslo", info.city);
        assertEquals("50°F", info.temperature);
        assertEquals("55°F", info.high);
        assertEquals("41°F", info.low);
        assertEquals(26, info.iconCode);
        assertEquals(R.drawable.weather_cloudy, info.getIconRes());
        // An unknown condition code falls back to 48, the "not available" icon.
        assertEquals("3200", info.getForecasts().get(0).weatherCode);
        assertEquals(48, WeatherInfo.toIconIndex(info.getForecasts().get(0).code));
        // Hourly dates are in the form the charts parse.
        HourlyItem hour = info.getHourlyForecast().get(0);
        new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(hour.date);
        assertEquals(R.drawable.weather_sunny, hour.getIconRes());

        // A chosen city's name is kept when the weather is saved again.
        info.locationName = "Oslo city";
        WidgetWeatherActivity.saveWeatherData(info, prefs.edit());
        WeatherInfo again = WidgetWeatherActivity.readWeatherInfo(prefs, null);
        assertEquals("Oslo city", again.city);
        assertEquals(info.getHourlyItems().get(0).date, again.getHourlyItems().get(0).date);
    }

    @Test
    public void unreadableAnswerKeepsThePreviousWeather() {
        WeatherInfo previous = new WeatherInfo("Oslo", "oslo", "NO");
        assertSame(previous, WidgetWeatherActivity.parseWeatherInfo("<html>", previous));
        assertSame(previous, WidgetWeatherActivity.parseWeatherInfo("{\"current\":{}}", previous));
        assertNull(WidgetWeatherActivity.parseWeatherInfo(null, null));
    }

    @Test
    public void temperatures() {
        assertEquals("55", WidgetWeatherActivity.parseTemperature("55°F"));
        assertEquals("-3", WidgetWeatherActivity.convertTemperature("-3°C"));
        assertEquals("10", WidgetWeatherActivity.toCelsius("50"));
        assertEquals("-18", WidgetWeatherActivity.toCelsius("0"));
    }
}
