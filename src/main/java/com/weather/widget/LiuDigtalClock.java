package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.AlarmClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import com.t.launcher.cool.R;

import java.util.Date;

/**
 * The launcher's weather clock: time, date, and the saved weather's icon and temperature. A
 * subclass names its own layout (getLayoutResourcesID, 0 to use the views of its XML) with the
 * same view ids, and says whether it follows the user's text colour and 12/24-hour setting.
 */
public class LiuDigtalClock extends FrameLayout implements FontColorViewHolder {

    public TextClock clockTimeTv;
    public TextView calendarTv;
    public TextView temperatureTv;
    public ImageView weatherIconIv;

    public LiuDigtalClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiuDigtalClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layout = getLayoutResourcesID();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
            bindViews();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        clockTimeTv = findViewById(R.id.clock_time);
        calendarTv = findViewById(R.id.calendar_tv);
        temperatureTv = findViewById(R.id.temperature_tv);
        weatherIconIv = findViewById(R.id.weather_iv);
        if (clockTimeTv != null) {
            String format = is24HourFormat() ? "HH:mm" : "h:mm";
            clockTimeTv.setFormat12Hour(format);
            clockTimeTv.setFormat24Hour(format);
        }
        showWeather(WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getPreferences(getContext()), null));
    }

    public int getLayoutResourcesID() {
        return R.layout.liu_digital_clock_layout;
    }

    public boolean is24HourFormat() {
        return DateFormat.is24HourFormat(getContext());
    }

    public boolean supportChangeTypeface() {
        return true;
    }

    public boolean isSupportChangeTextColor() {
        return true;
    }

    /** Colours the clock's texts, when this clock follows the user's text colour. */
    public void updateTextColor(int color) {
        if (!isSupportChangeTextColor()) {
            return;
        }
        for (TextView text : new TextView[]{clockTimeTv, calendarTv, temperatureTv}) {
            if (text != null) {
                text.setTextColor(color);
            }
        }
    }

    /** Shows the weather (its icon and temperature) and today's date; no weather shows the unknown icon. */
    public void showWeather(WeatherInfo info) {
        String date = DateFormat.format("EEE, MMM d", new Date()).toString();
        if (info == null) {
            showWeather(this, R.drawable.weather_unknow, date);
            return;
        }
        showWeather(this, info.getIconRes(), date);
        if (temperatureTv != null) {
            SharedPreferences prefs = WidgetWeatherActivity.getPreferences(getContext());
            boolean celsius = "C".equals(prefs.getString(WidgetWeatherActivity.KEY_UNIT, "F"));
            temperatureTv.setText(celsius ? WidgetWeatherActivity.toCelsius(info.current.temperature) + "°C"
                    : info.current.temperature + "°F");
        }
    }

    @Override
    public void onUpdated(WeatherInfo weatherInfo) {
        showWeather(weatherInfo);
    }

    public static void showWeather(LiuDigtalClock clock, int iconRes, String date) {
        if (clock.weatherIconIv != null) {
            clock.weatherIconIv.setImageResource(iconRes);
        }
        if (clock.calendarTv != null) {
            clock.calendarTv.setText(date);
        }
    }

    /** Tells the listener of weather that has just been fetched. */
    public static void updateWeather(WeatherInfo weatherInfo, WeatherUpdateListener listener) {
        listener.onUpdated(weatherInfo);
    }

    /**
     * Fetches the weather of the saved city again, saves it and tells the listener. Without a
     * saved city nothing is fetched; a failed request leaves the saved weather as it was.
     */
    public static void automaticUpdateWeather(final Context context, final WeatherUpdateListener listener) {
        WeatherInfo saved = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getPreferences(context), null);
        if (saved == null) {
            return;
        }
        final String name = saved.locationName;
        WeatherRequestTask task = new WeatherRequestTask();
        task.setListener(new AsyncRequestListener() {
            @Override
            public void asyncRequestSuccess(String response, int requestCode) {
                WeatherInfo info = WidgetWeatherActivity.parseWeatherInfo(response, null);
                if (info == null) {
                    return;
                }
                info.locationName = name;
                SharedPreferences.Editor editor = WidgetWeatherActivity.getPreferences(context).edit();
                WidgetWeatherActivity.saveWeatherData(info, editor);
                WidgetWeatherActivity.saveUpdateTime(System.currentTimeMillis(), editor);
                updateWeather(WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getPreferences(context), null),
                        listener);
            }

            @Override
            public void asyncRequestError(Exception exception) {
            }
        });
        task.requestCode = WidgetWeatherActivity.REQUEST_WEATHER;
        task.execute(WidgetWeatherActivity.buildQuery(saved.locationCode));
    }

    /** The system clock app's alarm list, or null when no app shows it. */
    public static Intent getClockIntent(Context context) {
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager pm = context.getPackageManager();
        return intent.resolveActivity(pm) != null ? intent : null;
    }
}
