/*
 * Base AppWidgetProvider that keeps a context, a widget id and the RemoteViews last built by a
 * subclass. applyTextColor is a no-op hook for subclasses to recolour those views. onUpdate
 * replaces the stored context with the one passed in on each update.
 */
package com.dalnorio.lib.base.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews

abstract class BaseWidget : AppWidgetProvider {
    protected var context: Context? = null
    @JvmField
    protected var appWidgetId = 0
    var remoteViews: RemoteViews? = null

    constructor(){}

    constructor(context: Context?) {
        this.context = context
    }

    open fun applyTextColor(textColor: Int) {

    }

    open fun setAppWidgetId(appWidgetId: Int) {
        this.appWidgetId = appWidgetId
    }

    override fun onUpdate(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        this.context = context
    }
}
