/*
 * Hosts a weather and clock widget. The constructor and reloadWidget each read the saved widget
 * color and the clock theme for a widget id, then pass both to a WeatherClockTask run by
 * BackgroundExecutor. clockView holds the current clock; reloadWidget removes it before requesting
 * a replacement, and onItemsUpdated recolors it when it is a LiuDigtalClock. Only drops whose
 * source is "weather" are accepted.
 */
package com.t.kkwidget;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.util.AppUtils;
import com.welrovan.AppWidgetInfo;
import com.welrovan.LauncherKKWidgetHostView;
import com.weather.widget.LiuDigtalClock;
import tasks.BackgroundExecutor;

import java.util.ArrayList;

public final class WeatherWidgetView extends LauncherKKWidgetHostView {

    /**
     * Starts null; each method here checks it before use.
     */
    public FrameLayout clockView = null;
    public final int widgetId;

    @Override
    public final boolean acceptsDrop(String dropSource) {
        return TextUtils.equals(dropSource, "weather");
    }

    @Override
    public final void onItemsUpdated(ArrayList items) {
        if (clockView != null && clockView instanceof LiuDigtalClock) {
            if (com.bumptech.glide.f.H(items)) {
                // If the check passes, the first element must be an Integer or this cast throws.
                int textColor = (Integer) items.get(0);
                // A color of 0 falls back to the saved widget color, whose default is -1.
                if (textColor == 0) {
                    textColor = PreferenceManager.getDefaultSharedPreferences(getContext())
                            .getInt("pref_weather_widget_color", -1);
                }
                ((LiuDigtalClock) clockView).updateTextColor(textColor);
            }
        }
    }

    public WeatherWidgetView(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
        int color = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getInt("pref_weather_widget_color", -1);
        String clockType = AppUtils.getWeatherWidgetTheme(widgetId, getContext());
        BackgroundExecutor.execute(new com.google.android.datatransport.runtime.scheduling.jobscheduling.WeatherClockTask(
                this,
                clockType,
                context,
                color,
                widgetId
        ));
    }

    public final void reloadWidget() {
        // Stays -1 when the tag is not an AppWidgetInfo, and shadows the widgetId field.
        int widgetId = -1;
        Object tag = getTag();
        if (tag instanceof AppWidgetInfo) {
            widgetId = (int) ((AppWidgetInfo)tag).id;
        }
        if (clockView != null) {
            // The current clock is removed before a replacement is requested.
            removeView(clockView);
        }
        Context context = getContext();
        int color = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getInt("pref_weather_widget_color", -1);
        String clockType = AppUtils.getWeatherWidgetTheme(widgetId, getContext());
        BackgroundExecutor.execute(new com.google.android.datatransport.runtime.scheduling.jobscheduling.WeatherClockTask(
                this,
                clockType,
                context,
                color,
                widgetId
        ));
    }
}
