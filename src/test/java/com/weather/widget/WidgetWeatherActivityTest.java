package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.collection.dalnorio.widgets.SmallWidget;
import com.collection.dalnorio.widgets.WeatherWidget;
import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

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

    /** Runs the main looper until the condition holds (the requests answer on other threads). */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void chosenCityWeatherIsFetchedFromTheServerSavedAndShown() throws Exception {
        ContentServer.start();
        WidgetWeatherActivity activity = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        await(() -> !activity.cities.isEmpty());
        TextView current = activity.findViewById(R.id.weather_current);
        assertEquals(activity.getString(R.string.weather_set_location), current.getText().toString());

        // A name that no city starts with lists nothing.
        activity.searchText.setText("Xy");
        ListView results = activity.findViewById(R.id.weather_search_list);
        assertEquals(0, results.getAdapter().getCount());

        activity.searchText.setText("os");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Oslo,NO", results.getAdapter().getItem(0));
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        SharedPreferences prefs = WidgetWeatherActivity.getPreferences(activity);
        await(() -> prefs.contains(WidgetWeatherActivity.KEY_WEATHER));

        WeatherInfo saved = WidgetWeatherActivity.loadWeatherInfo(prefs, null);
        assertEquals("oslo", saved.locationCode);
        assertEquals("48°F", saved.temperature);
        assertEquals(6, saved.getForecasts().size());
        assertTrue(WidgetWeatherActivity.getUpdateTime(prefs, 0L) > 0L);
        assertEquals("Oslo  48°F  Cloudy", current.getText().toString());

        // Celsius is shown once the unit is switched.
        activity.<RadioButton>findViewById(R.id.weather_unit_c).setChecked(true);
        assertEquals("Oslo  9°C  Cloudy", current.getText().toString());
    }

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
    public void weatherClockShowsTheSavedWeatherInTheChosenUnit() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = WidgetWeatherActivity.getPreferences(context);
        LiuDigtalClock clock = new LiuDigtalClock(context, null);
        assertEquals(R.drawable.weather_unknow, shadowOf(clock.weatherIconIv.getDrawable()).getCreatedFromResId());

        WidgetWeatherActivity.saveWeatherData(ANSWER, prefs.edit());
        prefs.edit().putString(WidgetWeatherActivity.KEY_UNIT, "C").apply();
        clock.onUpdated(WidgetWeatherActivity.loadWeatherInfo(prefs, null));
        assertEquals("10°C", clock.temperatureTv.getText().toString());
        assertEquals(R.drawable.weather_cloudy, shadowOf(clock.weatherIconIv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void placedWeatherWidgetShowsTheSavedWeather() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = WidgetWeatherActivity.getPreferences(context);
        WidgetWeatherActivity.saveWeatherData(ANSWER, prefs.edit());
        // Saved just now, as a chosen place is, so the widget fetches none that would answer after the test.
        WidgetWeatherActivity.saveUpdateTime(System.currentTimeMillis(), prefs.edit());
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int id = shadowOf(manager).createWidget(SmallWidget.class, R.layout.widget_default_small);
        // As the editor saves a chosen weather style, with its default background, to the placed widget.
        context.getSharedPreferences("widget_data_" + id, 0).edit().putString("background", "bg_def").commit();
        new WeatherWidget(id, manager, context, "Weather1");
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("Oslo", ((TextView) widget.findViewById(R.id.city_tv)).getText().toString());
        assertEquals("50°", ((TextView) widget.findViewById(R.id.degree_tv)).getText().toString());
    }

    /** A weather widget placed before any place is chosen asks for one in its theme's text colour; once the weather is saved it shows that alone. */
    @Test
    public void placedWeatherWidgetAsksForAPlaceUntilOneIsChosen() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = WidgetWeatherActivity.getPreferences(context);
        // Fetched just now, so the widget starts no fetch that would answer after the test.
        WidgetWeatherActivity.saveUpdateTime(System.currentTimeMillis(), prefs.edit());
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int id = shadowOf(manager).createWidget(SmallWidget.class, R.layout.widget_default_small);
        // Weather3's second theme: white texts on the dark bg_1 card.
        context.getSharedPreferences("widget_data_" + id, 0).edit().putString("background", "bg_def").putInt("theme", 1).commit();
        new WeatherWidget(id, manager, context, "Weather3");
        TextView ask = shadowOf(manager).getViewFor(id).findViewById(R.id.set_location_tv);
        assertEquals(View.VISIBLE, ask.getVisibility());
        assertEquals(context.getString(R.string.weather_set_location), ask.getText().toString());
        assertEquals(Color.WHITE, ask.getCurrentTextColor());
        WidgetWeatherActivity.saveWeatherData(ANSWER, prefs.edit());
        new WeatherWidget(id, manager, context, "Weather3");
        assertEquals(View.GONE, shadowOf(manager).getViewFor(id).findViewById(R.id.set_location_tv).getVisibility());
    }

    /** With the phone in Berlin's or Tokyo's zone a place is chosen and kept, each hour read back as a placed widget reads it. */
    @Test
    public void placeIsChosenInEveryTimeZone() throws Exception {
        ContentServer.start();
        TimeZone zone = TimeZone.getDefault();
        try {
            for (String id : new String[] {"Europe/Berlin", "Asia/Tokyo"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(id));
                WidgetWeatherActivity activity = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
                await(() -> !activity.cities.isEmpty());
                SharedPreferences prefs = WidgetWeatherActivity.getPreferences(activity);
                prefs.edit().remove(WidgetWeatherActivity.KEY_WEATHER).commit();
                activity.searchText.setText("Berlin");
                ListView results = activity.findViewById(R.id.weather_search_list);
                results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
                await(() -> prefs.contains(WidgetWeatherActivity.KEY_WEATHER));
                WeatherInfo saved = WidgetWeatherActivity.loadWeatherInfo(prefs, null);
                assertEquals("berlin", saved.locationCode);
                assertEquals(1718006400000L, new Date(saved.getHourlyList().get(0).time).getTime());
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Celsius chosen on the weather screen, a placed weather widget shows its degrees, high and low in Celsius. */
    @Test
    public void placedWeatherWidgetShowsTheChosenUnit() throws Exception {
        ContentServer.start();
        WidgetWeatherActivity activity = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        WidgetWeatherActivity.saveWeatherData(ANSWER, WidgetWeatherActivity.getPreferences(activity).edit());
        // Saved just now, as a chosen place is, so the widget fetches none that would answer after the test.
        WidgetWeatherActivity.saveUpdateTime(System.currentTimeMillis(), WidgetWeatherActivity.getPreferences(activity).edit());
        activity.<RadioButton>findViewById(R.id.weather_unit_c).setChecked(true);
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        int id = shadowOf(manager).createWidget(SmallWidget.class, R.layout.widget_default_small);
        activity.getSharedPreferences("widget_data_" + id, 0).edit().putString("background", "bg_def").commit();
        new WeatherWidget(id, manager, activity, "Weather1");
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("10°", ((TextView) widget.findViewById(R.id.degree_tv)).getText().toString());
        assertEquals("H:13°  L:5°", ((TextView) widget.findViewById(R.id.high_low_tv)).getText().toString());
    }

    @Test
    public void unreadableAnswerKeepsThePreviousWeather() {
        WeatherInfo previous = new WeatherInfo("Oslo", "oslo", "NO");
        assertSame(previous, WidgetWeatherActivity.parseWeatherInfo("<html>", previous));
        assertSame(previous, WidgetWeatherActivity.parseWeatherInfo("{\"current\":{}}", previous));
        assertNull(WidgetWeatherActivity.parseWeatherInfo(null, null));
    }
}
