package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lib.request.Request;
import com.t.kkwidget.WeatherWidgetView;
import com.weather.widget.LiuDigtalClock;
import com.welrovan.widget.WidgetBgBean;

/**
 * Builds the weather widget's clock (an app task parked under this library package name): off the
 * main thread it reads the widget's saved background choice (the theme JSON of a WidgetBgBean), then
 * on the widget's thread it puts a weather clock in the widget, in the saved text colour, with the
 * chosen background image behind its texts.
 */
public final class WeatherClockTask implements Runnable {
    public final WeatherWidgetView view;
    public final String theme;
    public final Context context;
    public final int color;
    public final int widgetId;

    public WeatherClockTask(WeatherWidgetView view, String theme, Context context, int color, int widgetId) {
        this.view = view;
        this.theme = theme;
        this.context = context;
        this.color = color;
        this.widgetId = widgetId;
    }

    @Override
    public void run() {
        WidgetBgBean background = null;
        if (!TextUtils.isEmpty(theme)) {
            try {
                background = new Gson().fromJson(theme, WidgetBgBean.class);
            } catch (RuntimeException ignored) {
                // an unreadable theme keeps the plain clock
            }
        }
        final WidgetBgBean chosen = background;
        // Through the main looper, not the view's queue: the view may be attaching on the main
        // thread meanwhile, and its queue is not safe to post to from here.
        new Handler(Looper.getMainLooper()).post(() -> {
            LiuDigtalClock clock = new LiuDigtalClock(context, null);
            clock.updateTextColor(color);
            if (chosen != null) {
                ImageView backgroundImage = new ImageView(context);
                backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                clock.addView(backgroundImage, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                Request.Companion.loadPreview(context, backgroundImage, chosen.getPreview_name(), chosen.getPreviewUrl(), 0, null);
            }
            view.clockView = clock;
            view.addView(clock, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }
}
