/*
 * Supplies collection-widget views: each bind request gets a new NumberWidgetFactory built from
 * this service and the binding intent.
 */
package com.collection.dalnorio.widgets

import android.content.Intent
import android.widget.RemoteViewsService
import app.widget6.NumberWidgetFactory

class TestGridWidgetRemoteService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return NumberWidgetFactory(this, intent)
    }
}
