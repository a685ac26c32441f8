package com.welrovan;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * The view of a system app widget placed on the home screen (made by LauncherAppWidgetHost).
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }
}
