package com.dalnorio.lib.widgetset;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget3.CalendarRemoteViewsFactory;

/**
 * Each request gets its own factory bound to the application context, so the factory does not keep
 * the service alive.
 */
public class DateService extends RemoteViewsService {

    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {

        Context context = getApplicationContext();
        CalendarRemoteViewsFactory factory = new CalendarRemoteViewsFactory();
        factory.context = context;
        // The id is read from the key "widgetIds" as a single int. A missing extra yields 0.
        factory.widgetId = intent.getIntExtra("widgetIds", 0);

        return factory;
    }
}
