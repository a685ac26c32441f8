/*
 * Handles taps on the weather clock view. Modes 0 and 1 both bind the view to
 * WidgetWeatherActivity and open it. Any other mode refreshes: it rereads the stored weather from
 * preferences, then checks the network. With a network and stored weather, it starts a new
 * WeatherRequestTask that reports back to the view and spins the refresh icon until something ends
 * the animator. With a network but no stored weather, it opens the activity instead. With no
 * available network, it does nothing.
 */
package com.t.kkwidget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherRequestTask;
import com.weather.widget.WidgetWeatherActivity;

public final class ClockClickListener implements View.OnClickListener {
    public final int mode;
    
    public final SamsungWeatherClockView view;
    
    @Override
    public final void onClick(final View view)
    {
        final SamsungWeatherClockView view2 = this.view;
        switch (this.mode) {
            case 0: {
                WidgetWeatherActivity.bindWidget(view2);
                WidgetWeatherActivity.launch(view2.getContext());
                return;
            }
            case 1: {
                WidgetWeatherActivity.bindWidget(view2);
                WidgetWeatherActivity.launch(view2.getContext());
                return;
            }
            default: {
                final Context context = view2.getContext();
                // The stored weather replaces whatever the view held, so if this read yields null
                // the tap falls through to opening the activity below.
                view2.weatherData = WidgetWeatherActivity.readWeatherInfo(context.getSharedPreferences("widget_weather_preference", 0), null);
                final NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    final WeatherInfo weatherData = view2.weatherData;
                    if (weatherData != null) {
                        final String query = com.android.wallpaper.module.o_2.buildWeatherQuery(weatherData);
                        // Any earlier task still held in the field is cancelled before the field
                        // is replaced with a fresh task. The fresh task calls back into the view,
                        // and the built query is its only parameter.
                        final AsyncTask widgetHelper = view2.widgetHelper;
                        if (widgetHelper != null) {
                            if (!widgetHelper.isCancelled()) {
                                view2.widgetHelper.cancel(true);
                            }
                            else {
                                view2.widgetHelper.cancel(false);
                            }
                        }
                        (view2.widgetHelper = new WeatherRequestTask()).setCallback(view2);
                        final WeatherRequestTask widgetHelper2 = view2.widgetHelper;
                        widgetHelper2.requestCode = 102;
                        widgetHelper2.execute(new String[] { query });
                        final View refreshIcon = view2.refreshIcon;
                        refreshIcon.setPivotX(refreshIcon.getWidth() / 2.0f);
                        final View refreshIcon2 = view2.refreshIcon;
                        refreshIcon2.setPivotY(refreshIcon2.getWidth() / 2.0f);
                        // A previous spin is cancelled before the field is replaced, so the old
                        // animator stops before the new one starts. The new one turns the icon
                        // from 0 to 360 degrees every 600 ms and repeats without end, so it stops
                        // only when ended elsewhere, for example by ClockAnimRunnable.
                        if (view2.refreshAnimator != null) {
                            view2.refreshAnimator.cancel();
                        }
                        view2.refreshAnimator = ObjectAnimator.ofFloat(view2.refreshIcon, View.ROTATION, new float[] { 0.0f, 360.0f });
                        view2.refreshAnimator.setDuration(600L).setRepeatCount(-1);
                        view2.refreshAnimator.start();
                    }
                    else {
                        WidgetWeatherActivity.bindWidget(view2);
                        WidgetWeatherActivity.launch(view2.getContext());
                    }
                }
                return;
            }
        }
    }
    
    public ClockClickListener(final SamsungWeatherClockView view, final int mode) {
        this.mode = mode;
        this.view = view;
    }
}
