package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.collection.widgetbox.receiver.DateChangeBroadcastReceiver;
import com.t.launcher.cool.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Weather settings: search a city, choose it, and pick the temperature unit. The chosen city's
 * weather is fetched from the weather endpoint of the content server, saved in the
 * "widget_weather_preference" preferences (the answer as sent, the update time, the unit) and
 * read back from there by every weather widget and view through the static helpers below.
 */
public class WidgetWeatherActivity extends Activity implements AsyncRequestListener, View.OnClickListener {

    /** The weather endpoint: BASE_URL + city code + ".json" answers that city's weather. */
    public static final String BASE_URL = "https://api.example/weather/";
    /** The cities that can be chosen: [{"name": ..., "code": ..., "country": ...}, ...]. */
    public static final String CITIES_URL = BASE_URL + "cities.json";
    public static final String PREFS = "widget_weather_preference";
    public static final String KEY_WEATHER = "weather_data";
    public static final String KEY_UPDATE_TIME = "update_time";
    public static final String KEY_UNIT = "unit";

    static final int REQUEST_CITIES = 101;
    public static final int REQUEST_WEATHER = 102;
    static final int MSG_WEATHER = 105;

    /** True while the activity is in front. */
    public static boolean sActive;
    /** Told when a chosen city's weather has been saved. */
    public static WeatherUpdateListener boundWidget;

    /** A place to fetch the weather for. */
    public static final class Location {
        public String name;
        public String code;

        public Location(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }

    public Location location = new Location("", "");
    /** Code of the city whose weather is being fetched. */
    public String currentLocation;
    public final ArrayList<WeatherInfo> cities = new ArrayList<>();
    public ArrayList<WeatherInfo> searchResults = new ArrayList<>();
    public ArrayAdapter<String> resultAdapter;
    public TextView currentText;
    public EditText searchText;

    /** Fetch threads post the parsed weather here as message 105. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WEATHER && msg.obj instanceof WeatherInfo) {
                onWeather((WeatherInfo) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_weather);
        currentText = findViewById(R.id.weather_current);
        searchText = findViewById(R.id.weather_search);
        ListView results = findViewById(R.id.weather_search_list);
        resultAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        results.setAdapter(resultAdapter);
        results.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseCity(searchResults.get(position));
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        SharedPreferences prefs = getPreferences(this);
        RadioGroup unit = findViewById(R.id.weather_unit);
        unit.check("C".equals(prefs.getString(KEY_UNIT, "F")) ? R.id.weather_unit_c : R.id.weather_unit_f);
        unit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getPreferences(WidgetWeatherActivity.this).edit()
                        .putString(KEY_UNIT, checkedId == R.id.weather_unit_c ? "C" : "F").apply();
                showCurrent(loadWeatherInfo(getPreferences(WidgetWeatherActivity.this), null));
                // The placed widgets read the saved weather in the unit now chosen.
                DateChangeBroadcastReceiver.updateWidgets(WidgetWeatherActivity.this);
            }
        });
        showCurrent(loadWeatherInfo(prefs, null));
        request(CITIES_URL, REQUEST_CITIES);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sActive = false;
    }

    private void request(String url, int code) {
        WeatherRequestTask task = new WeatherRequestTask();
        task.setListener(this);
        task.requestCode = code;
        task.execute(url);
    }

    /** Lists the cities whose name starts with the text (all of them for an empty text). */
    public void search(String text) {
        String prefix = text.trim().toLowerCase(Locale.ROOT);
        searchResults.clear();
        resultAdapter.clear();
        for (WeatherInfo city : cities) {
            if (city.city.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                searchResults.add(city);
                resultAdapter.add(city.city + "," + city.country);
            }
        }
    }

    /** A search result row was tapped (its tag is the city, as the sidebar's list sets it). */
    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof WeatherInfo) {
            chooseCity((WeatherInfo) view.getTag());
        }
    }

    /** Fetches the weather of the city; it is saved when it arrives. */
    public void chooseCity(WeatherInfo city) {
        location = new Location(city.city, city.locationCode);
        currentLocation = city.locationCode;
        currentText.setText(getString(R.string.weather_loading, city.city));
        final Location chosen = location;
        WeatherRequestTask task = new WeatherRequestTask();
        task.setListener(new AsyncRequestListener() {
            @Override
            public void asyncRequestSuccess(String response, int requestCode) {
                if (chosen == location) {
                    WidgetWeatherActivity.this.asyncRequestSuccess(response, requestCode);
                }
            }

            @Override
            public void asyncRequestError(Exception exception) {
                if (chosen == location) {
                    WidgetWeatherActivity.this.asyncRequestError(exception);
                }
            }
        });
        task.requestCode = REQUEST_WEATHER;
        task.execute(buildQuery(currentLocation));
    }

    @Override
    public void asyncRequestSuccess(String response, int requestCode) {
        if (requestCode == REQUEST_CITIES) {
            try {
                JSONArray list = new JSONArray(response);
                cities.clear();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject c = list.getJSONObject(i);
                    cities.add(new WeatherInfo(c.getString("name"), c.getString("code"), c.optString("country")));
                }
                search(searchText.getText().toString());
            } catch (JSONException e) {
                asyncRequestError(e);
            }
        } else if (requestCode == REQUEST_WEATHER) {
            WeatherInfo info = parseWeatherInfo(response, null);
            if (info == null) {
                asyncRequestError(new JSONException("not a weather answer"));
                return;
            }
            if (!TextUtils.isEmpty(location.name)) {
                info.locationName = location.name;
                info.locationCode = location.code;
            }
            onWeather(info);
        }
    }

    @Override
    public void asyncRequestError(Exception exception) {
        currentText.setText(R.string.weather_fetch_failed);
    }

    /** Saves the fetched weather, shows it, tells the bound widget and redraws the placed widgets. */
    public void onWeather(WeatherInfo info) {
        SharedPreferences.Editor editor = getPreferences(this).edit();
        saveWeatherData(info, editor);
        saveUpdateTime(System.currentTimeMillis(), editor);
        WeatherInfo saved = loadWeatherInfo(getPreferences(this), null);
        showCurrent(saved);
        if (boundWidget != null) {
            boundWidget.onUpdated(saved);
        }
        DateChangeBroadcastReceiver.updateWidgets(this);
    }

    private void showCurrent(WeatherInfo info) {
        if (info == null) {
            currentText.setText(R.string.weather_set_location);
            return;
        }
        String temperature = info.current.temperature;
        boolean celsius = "C".equals(getPreferences(this).getString(KEY_UNIT, "F"));
        currentText.setText(info.city + "  " + (celsius ? toCelsius(temperature) + "°C" : temperature + "°F")
                + "  " + info.description);
    }

    // ---- Saved weather, read by every weather widget and view ----

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS, 0);
    }

    public static SharedPreferences getWeatherPreferences(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getWeatherPrefs(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getSavedWeather(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences loadCityCode(Context context) {
        return getPreferences(context);
    }

    /** The saved answer, or null before any city's weather was fetched. */
    public static String loadWeatherData(Context context) {
        return getPreferences(context).getString(KEY_WEATHER, null);
    }

    public static String loadSavedData(Context context) {
        return loadWeatherData(context);
    }

    public static String loadWeather(Context context) {
        return loadWeatherData(context);
    }

    /** The weather in a weather answer, or previous when json is null or not a weather answer. */
    public static WeatherInfo parseWeatherInfo(String json, WeatherInfo previous) {
        if (json == null) {
            return previous;
        }
        try {
            return new WeatherIcons(new JSONObject(json));
        } catch (JSONException e) {
            return previous;
        }
    }

    public static WeatherInfo toWeatherInfo(String json, WeatherInfo previous) {
        return parseWeatherInfo(json, previous);
    }

    /** The saved weather, or previous when none is saved. */
    public static WeatherInfo loadWeatherInfo(SharedPreferences prefs, WeatherInfo previous) {
        return parseWeatherInfo(prefs.getString(KEY_WEATHER, null), previous);
    }

    public static WeatherInfo readWeatherInfo(SharedPreferences prefs, WeatherInfo previous) {
        return loadWeatherInfo(prefs, previous);
    }

    public static WeatherInfo findWeatherInfo(SharedPreferences prefs, WeatherInfo previous) {
        return loadWeatherInfo(prefs, previous);
    }

    /** Keeps a weather answer as it was received. */
    public static void saveWeatherData(String response, SharedPreferences.Editor editor) {
        editor.putString(KEY_WEATHER, response).apply();
    }

    public static void saveWeatherJson(String response, SharedPreferences.Editor editor) {
        saveWeatherData(response, editor);
    }

    public static void saveWeatherResponse(String response, SharedPreferences.Editor editor) {
        saveWeatherData(response, editor);
    }

    /** Keeps the weather with its location as it is set now. */
    public static void saveWeatherData(WeatherInfo weather, SharedPreferences.Editor editor) {
        saveWeatherData(weather.toJson(), editor);
    }

    public static void saveUpdateTime(long time, SharedPreferences.Editor editor) {
        editor.putLong(KEY_UPDATE_TIME, time).apply();
    }

    public static long getUpdateTime(SharedPreferences prefs, long defaultTime) {
        return prefs.getLong(KEY_UPDATE_TIME, defaultTime);
    }

    public static long getLastUpdateTime(SharedPreferences prefs, long defaultTime) {
        return getUpdateTime(prefs, defaultTime);
    }

    public static long getLong(SharedPreferences prefs, long defaultTime) {
        return getUpdateTime(prefs, defaultTime);
    }

    /** The URL that answers the weather of the city with this code. */
    public static String buildQuery(String cityCode) {
        return BASE_URL + cityCode + ".json";
    }

    /** A temperature as a whole number, without its unit: "55°F" and "55.4" give "55". */
    public static String parseTemperature(String temperature) {
        String number = temperature.replace("°C", "").replace("°F", "").replace("°", "").trim();
        return String.valueOf(Math.round(Float.parseFloat(number)));
    }

    public static String convertTemperature(String temperature) {
        return parseTemperature(temperature);
    }

    public static String formatTemperature(String temperature) {
        return parseTemperature(temperature);
    }

    /** A Fahrenheit temperature in Celsius, as a whole number: "50" gives "10". */
    public static String toCelsius(String fahrenheit) {
        float f = Float.parseFloat(parseTemperature(fahrenheit));
        return String.valueOf(Math.round((f - 32f) * 5f / 9f));
    }

    /** The widget to tell when the weather the user chooses next has been saved. */
    public static void bindWidget(WeatherUpdateListener widget) {
        boundWidget = widget;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
