/*
 * Shows stored weather (icon, temperature, city and last update time) and reacts to the results of
 * weather requests. onFinishInflate binds the views and prefs, fills them once through
 * refreshWeather and wires three click listeners; onUpdated repaints through the same method. A
 * successful request saves the response through prefs and then hands it to a background task,
 * while an error posts a runnable only when refreshAnimator is set.
 */
package com.t.kkwidget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.t.launcher.cool.R;
import com.weather.widget.FontColorViewHolder;
import com.weather.widget.HandleKeyListener;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherRequestTask;
import com.weather.widget.WidgetWeatherActivity;
import tasks.BackgroundExecutor;
import app.dispatch2.DispatchRunnable;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SamsungWeatherClockView extends ConstraintLayout implements HandleKeyListener, FontColorViewHolder {

    public TextView cityView, temperatureView, updateTimeView;

    public ImageView iconView, refreshIcon, locationIconView;

    public View updateButton;

    public WeatherInfo weatherData;

    public WeatherRequestTask widgetHelper;

    public SharedPreferences prefs;

    public ObjectAnimator refreshAnimator;

    /**
     * Reloads the saved info on every call and ignores the info passed to onUpdated. It reads
     * prefs and every bound view, so it must not run before onFinishInflate has assigned them.
     */
    public final void refreshWeather() {
        WeatherInfo info = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getWeatherPrefs(getContext()), null);
        weatherData = info;
        if (info != null) {
            // A negative code skips the icon and the update time but still sets the temperature
            // below, so the skipped views keep their earlier contents.
            if (info.getCode() >= 0) {
                long preferenceLong = WidgetWeatherActivity.getUpdateTime(prefs, 0L);
                // A stored time of 0 means no time was saved, so the current time is shown
                // instead.
                if (preferenceLong == 0L) {
                    preferenceLong = AppUtils.currentTimeMillis();
                }
                // If setting the icon throws, the error is ignored and the previous image stays in
                // place.
                try {
                    iconView.setImageResource(weatherData.getIconRes());
                } catch (Exception e) {
                }
                // For example, 7 March at 14:05 formats as "3/07 14:05" and is appended to the
                // update label.
                String time_ = new SimpleDateFormat("M/dd HH:mm").format(new Date(preferenceLong));
                updateTimeView.setText(getResources().getString(R.string.weather_update_time) + time_);
            }
            temperatureView.setText(weatherData.temperature);
            // An empty city leaves cityView's current text in place.
            if (!TextUtils.isEmpty(weatherData.city)) {
                cityView.setText(weatherData.city);
            }

        } else {
            // With no saved info, every field falls back to a placeholder resource.
            iconView.setImageResource(R.drawable.weather_unknow);
            cityView.setText(R.string.weather_set_location);
            updateTimeView.setText(R.string.weather_last_update);
        }

    }

    @Override
    public final void onUpdated(WeatherInfo weatherInfo) {
        refreshWeather();
    }

    public SamsungWeatherClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public SamsungWeatherClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public final void asyncRequestSuccess(String response, int i) {
        WidgetWeatherActivity.saveWeatherResponse(response, prefs.edit());
        BackgroundExecutor.execute(new DispatchRunnable(this, response, false, 10));
    }

    @Override
    public final void asyncRequestError(Exception exc) {
        if (refreshAnimator != null) {
            post(new ClockAnimRunnable(this,0));
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        cityView = findViewById(R.id.weather_city);
        temperatureView = findViewById(R.id.weather_temperature);
        updateTimeView = findViewById(R.id.weather_update_times);
        updateButton = findViewById(R.id.weather_update);
        iconView = findViewById(R.id.weather_iv);

        refreshIcon = findViewById(R.id.weather_refresh);
        locationIconView = findViewById(R.id.weather_location_iv);
        // prefs must be assigned before refreshWeather runs two lines below, because that method
        // reads it.
        prefs = WidgetWeatherActivity.getWeatherPrefs(this.getContext());

        refreshWeather();
        iconView.setOnClickListener(new ClockClickListener(this, 0));
        temperatureView.setOnClickListener(new ClockClickListener(this, 1));
        updateButton.setOnClickListener(new ClockClickListener(this, 2));
    }


    /**
     * An ImageView keeps its colour filter after later setImageResource calls, so icons set by
     * refreshWeather stay tinted.
     */
    public final void applyTextColor(int color) {
        temperatureView.setTextColor(color);
        updateTimeView.setTextColor(color);
        cityView.setTextColor(color);
        refreshIcon.setColorFilter(color);
        iconView.setColorFilter(color);
        locationIconView.setColorFilter(color);
    }
}
