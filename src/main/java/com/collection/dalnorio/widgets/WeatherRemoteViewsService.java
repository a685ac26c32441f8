package com.collection.dalnorio.widgets;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget6.WeatherForecastFactory;

/**
 * Rows of the weather widget's forecast list: the days, highs, lows and condition codes that
 * WeatherWidget puts in the intent.
 */
public class WeatherRemoteViewsService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WeatherForecastFactory(getApplicationContext(), intent);
    }
}
