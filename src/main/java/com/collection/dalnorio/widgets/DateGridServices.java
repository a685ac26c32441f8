/*
 * Hands each date-grid adapter intent from CalendarWidget to a new CalendarWidgetFactory built
 * around this service.
 */
package com.collection.dalnorio.widgets;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget6.CalendarWidgetFactory;

public class DateGridServices extends RemoteViewsService {
    public static int instanceCount;

    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CalendarWidgetFactory(this, this, intent);
    }
}
