/*
 * Behaves like GridWidgetService3: each factory request from RemoteViewsService gets a new
 * GridWidgetFactory built from this service and the binding intent.
 */
package com.collection.dalnorio.widgets;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget6.GridWidgetFactory;

public class GridWidgetService4 extends RemoteViewsService {
    public int widgetIndex;

    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        intent.getIntExtra("widgetNums", 0);
        return new GridWidgetFactory(this, this, intent);
    }
}
