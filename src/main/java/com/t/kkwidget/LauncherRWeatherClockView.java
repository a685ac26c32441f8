/*
 * Clock view with a fixed layout that reports 24-hour format and opts out of typeface and text
 * color changes. Its constructor writes a one-time label with the weekday and week number.
 */
package com.t.kkwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.t.launcher.cool.R;
import com.weather.widget.LiuDigtalClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LauncherRWeatherClockView extends LiuDigtalClock
{
    public LauncherRWeatherClockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherRWeatherClockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // The view is found only if the superclass constructor has already added it; the label is
        // set once and is not refreshed afterwards.
        final TextView weekFinal = findViewById(R.id.week_yearly);
        if (weekFinal != null) {
            Calendar instance = Calendar.getInstance();
            // Field 3 is Calendar.WEEK_OF_YEAR, so the label reads like "Mon WK 23", with the day
            // name in the default locale.
            int weeksOfYear = instance.get(3);
            String dateString = new SimpleDateFormat("EEE").format(new Date(instance.getTimeInMillis()));
            weekFinal.setText(dateString + " WK " + weeksOfYear);
        }
    }
    @Override
    public final boolean is24HourFormat() {
        return true;
    }

    @Override
    public final int getLayoutResourcesID() {
        return R.layout.launcher_r_weather_clock_layout;
    }

    @Override
    public final boolean supportChangeTypeface() {
        return false;
    }

    @Override
    public final boolean isSupportChangeTextColor() {
        return false;
    }
}
