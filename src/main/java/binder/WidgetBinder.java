package binder;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

/** Binds an allocated app widget id to a provider when the launcher is allowed to, without asking the user. */
public final class WidgetBinder {
    public final AppWidgetManager appWidgetManager;

    private WidgetBinder(Context context) {
        appWidgetManager = AppWidgetManager.getInstance(context);
    }

    public static WidgetBinder getInstance(Context context) {
        return new WidgetBinder(context.getApplicationContext());
    }

    /** False when the user has to allow the binding first (the caller then shows the system bind dialog). */
    public boolean bindWidget(int appWidgetId, ComponentName provider, Bundle options) {
        try {
            return appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, provider, options);
        } catch (SecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
