package app.widget2;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.calendar.widget.CalendarWidget2;
import app.dispatch3.EditWidgetConfig;
import app.iconshape.PrefUtils2;
import app.widget7.WidgetListener;

import com.collection.dalnorio.customview.FontColorSectionView;
import com.dalnorio.lib.base.bean.WidgetCfgBean;

import com.t.launcher.cool.R;

import java.util.Calendar;
import java.util.Date;

import widget.countdown.HandleKeyListener;

/**
 * The editor's preview of a collection widget drawn from the widget's own layout: kind 1 a calendar
 * style, 3 a count-down style, and a time style built by TimeWidgetBuilder for the widget id.
 * Kind 2 (the X-Panel styles) has no layout of its own in the app, so that preview stays empty.
 * As the editor's WidgetListener it shows the chosen background, border and font colour, and a
 * count-down also its title, date and days, as CountDownWidgetBuilder shows them on the placed
 * widget; the other properties change nothing here.
 */
public final class WidgetLayoutView extends FrameLayout implements WidgetListener {
    public static final int[] COUNT_DOWN_LAYOUTS = {R.layout.count_down_widget_1, R.layout.count_down_widget_2,
            R.layout.count_down_widget_3, R.layout.count_down_widget_4, R.layout.count_down_widget_5,
            R.layout.count_down_widget_6};

    /** The count-down's style number (kind 3); 0 for the other kinds. */
    private int countDownStyle;
    /** The edited widget's size: a 4x2 count-down takes the "medium" border. */
    private String size;

    public WidgetLayoutView(Context context, int style, int kind) {
        super(context);
        if (kind == 1) {
            addView(new CalendarWidget2(context, style));
        } else if (kind == 3 && style >= 1 && style <= COUNT_DOWN_LAYOUTS.length) {
            LayoutInflater.from(context).inflate(COUNT_DOWN_LAYOUTS[style - 1], this, true);
            countDownStyle = style;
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

    /**
     * The chosen background, a drawable by name ("bg_N"); the transparent ones clear a calendar's,
     * and a count-down keeps its own for bg_def and bg_gif.
     */
    @Override
    public void onTitleChanged(String background) {
        int id = getResources().getIdentifier(background, "drawable", getContext().getPackageName());
        if (getChildAt(0) instanceof CalendarWidget2) {
            ((CalendarWidget2) getChildAt(0)).setBackgroundBitmap(id == 0 ? null : BitmapFactory.decodeResource(getResources(), id));
        } else if (countDownStyle > 0 && id != 0 && !TextUtils.equals(background, "bg_def") && !TextUtils.equals(background, "bg_gif")) {
            ((ImageView) findViewById(R.id.iv_bg)).setImageBitmap(PrefUtils2.decodeBitmap(getContext(), id, getContext(), R.dimen.dp_20));
        }
    }

    /**
     * The chosen border: "border_none" or a border drawable named with the "small" suffix ("medium"
     * for a 4x2 count-down).
     */
    @Override
    public void onClassChanged(String border) {
        if (getChildAt(0) instanceof CalendarWidget2) {
            int id = getResources().getIdentifier(border + "small", "drawable", getContext().getPackageName());
            ((CalendarWidget2) getChildAt(0)).setBorderBitmap(id == 0 ? null : BitmapFactory.decodeResource(getResources(), id));
        } else if (countDownStyle > 0) {
            int id = getResources().getIdentifier(border + (TextUtils.equals(size, "4x2") ? "medium" : "small"), "drawable", getContext().getPackageName());
            ((ImageView) findViewById(R.id.iv_border)).setImageBitmap(id == 0 ? null
                    : PrefUtils2.decodeBitmap(getContext(), id, getContext(), countDownStyle == 6 ? R.dimen.dp_16 : R.dimen.dp_18));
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

    /** A count-down's target date (yyyyMMdd): the date as its style writes it and the days to it. */
    @Override
    public void onIconChanged(String date) {
        if (countDownStyle > 0 && date.length() >= 8) {
            int year = Integer.parseInt(date.substring(0, 4));
            int month = Integer.parseInt(date.substring(4, 6));
            int day = Integer.parseInt(date.substring(6, 8));
            ((TextView) findViewById(R.id.date_tv)).setText(String.format(countDownStyle == 4 ? "%d - %02d - %02d" : "%d-%02d-%02d", year, month, day));
            Calendar today = Calendar.getInstance();
            Date start = new Date(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            ((TextView) findViewById(R.id.num_day_tv)).setText("" + Math.abs(HandleKeyListener.daysBetween(start, new Date(year, month - 1, day))));
        }
    }

    /**
     * A count-down starts on its title and date, or on the ones EditActivity.saveWidgetData writes for
     * none, and on its font colour, background and border (a reopened one's from the widget's file).
     */
    @Override
    public void onItemSelected(EditWidgetConfig itemConfig) {
        size = itemConfig.widgetSize;
        if (countDownStyle > 0) {
            onHeightChanged(itemConfig.photoIndex);
            onTitleChanged(itemConfig.background);
            onClassChanged(itemConfig.borderStyle);
            onUrlChanged(itemConfig.title);
            onIconChanged(TextUtils.isEmpty(itemConfig.targetDate) ? Calendar.getInstance().get(Calendar.YEAR) + "1231" : itemConfig.targetDate);
        }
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

    /** A count-down's title; an empty one is saved as "Sam's birthday". */
    @Override
    public void onUrlChanged(String title) {
        if (countDownStyle > 0) {
            ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "Sam's birthday" : title);
        }
    }

    @Override
    public void onValueChanged(int itemId, Object value) {
    }

    @Override
    public void onWidthChanged(int width) {
    }
}
