package app.widget2;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.calendar.widget.CalendarWidget2;
import app.dispatch3.EditWidgetConfig;
import app.widget7.WidgetListener;

import com.collection.dalnorio.customview.FontColorSectionView;
import com.dalnorio.lib.base.bean.WidgetCfgBean;

import com.t.launcher.cool.R;

/**
 * The editor's preview of a collection widget drawn from the widget's own layout: kind 1 a calendar
 * style, 3 a count-down style, and a time style built by TimeWidgetBuilder for the widget id.
 * Kind 2 (the X-Panel styles) has no layout of its own in the app, so that preview stays empty.
 * As the editor's WidgetListener it shows the chosen background and border (a calendar's) and font
 * colour; the other properties change nothing here.
 */
public final class WidgetLayoutView extends FrameLayout implements WidgetListener {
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
        // Applied in the application context, as a host applies widget views: no activity view
        // factory swaps the widget layout's views for its own classes.
        addView(builder.views.apply(context.getApplicationContext(), this));
    }

    /** The chosen background, a drawable by name ("bg_N"); the transparent ones clear it. */
    @Override
    public void onTitleChanged(String background) {
        if (getChildAt(0) instanceof CalendarWidget2) {
            int id = getResources().getIdentifier(background, "drawable", getContext().getPackageName());
            ((CalendarWidget2) getChildAt(0)).setBackgroundBitmap(id == 0 ? null : BitmapFactory.decodeResource(getResources(), id));
        }
    }

    /** The chosen border: "border_none" or a border drawable named with the "small" suffix. */
    @Override
    public void onClassChanged(String border) {
        if (getChildAt(0) instanceof CalendarWidget2) {
            int id = getResources().getIdentifier(border + "small", "drawable", getContext().getPackageName());
            ((CalendarWidget2) getChildAt(0)).setBorderBitmap(id == 0 ? null : BitmapFactory.decodeResource(getResources(), id));
        }
    }

    /** The chosen font colour, an index into the font colour list. */
    @Override
    public void onHeightChanged(int colorIndex) {
        if (colorIndex >= 0) {
            setTextColor(this, FontColorSectionView.colors.get(colorIndex));
        }
    }

    private static void setTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setTextColor(((ViewGroup) view).getChildAt(i), color);
            }
        }
    }

    @Override
    public void onConfigLoaded(WidgetCfgBean config) {
    }

    @Override
    public void onIconChanged(String icon) {
    }

    @Override
    public void onItemSelected(EditWidgetConfig itemConfig) {
    }

    @Override
    public void onPackageChanged(String packageName) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onSubtitleChanged(String subtitle) {
    }

    @Override
    public void onUrlChanged(String url) {
    }

    @Override
    public void onValueChanged(int itemId, Object value) {
    }

    @Override
    public void onWidthChanged(int width) {
    }
}
