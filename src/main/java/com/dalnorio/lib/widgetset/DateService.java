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
        // The key "widgetIds" carries the widget set number, which picks the grid's cell layout. A
        // missing extra yields 0.
        factory.layoutType = intent.getIntExtra("widgetIds", 0);

        return factory;
    }
}
