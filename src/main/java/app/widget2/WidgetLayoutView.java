package app.widget2;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.calendar.widget.CalendarWidget2;

import com.t.launcher.cool.R;

/**
 * The editor's preview of a collection widget drawn from the widget's own layout: kind 1 a calendar
 * style, 3 a count-down style, and a time style built by TimeWidgetBuilder for the widget id.
 * Kind 2 (the X-Panel styles) has no layout of its own in the app, so that preview stays empty.
 */
public final class WidgetLayoutView extends FrameLayout {
    public static final int[] COUNT_DOWN_LAYOUTS = {R.layout.count_down_widget_1, R.layout.count_down_widget_2,
            R.layout.count_down_widget_3, R.layout.count_down_widget_4, R.layout.count_down_widget_5,
            R.layout.count_down_widget_6};

    public WidgetLayoutView(Context context, int style, int kind) {
        super(context);
        if (kind == 1) {
            addView(new CalendarWidget2(context, style));
        } else if (kind == 3 && style >= 1 && style <= COUNT_DOWN_LAYOUTS.length) {
            LayoutInflater.from(context).inflate(COUNT_DOWN_LAYOUTS[style - 1], this, true);
        }
    }

    /** A time widget: the views TimeWidgetBuilder makes for this widget id and type, applied here. */
    public WidgetLayoutView(Context context, int widgetId, String type, String size) {
        super(context);
        TimeWidgetBuilder builder = new TimeWidgetBuilder(widgetId, AppWidgetManager.getInstance(context), context, type);
        addView(builder.views.apply(context, this));
    }
}
