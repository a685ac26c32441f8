package com.welrovan;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.customization.model.color.ContentChangeObserver;

import java.util.Calendar;

import app.dispatch.DispatchRunnable;

/**
 * A text clock showing hours and minutes, in 12 or 24 hour form as the system setting says. It
 * ticks on each whole minute (DispatchRunnable kind 24) while attached, and follows changes of
 * the setting (ContentChangeObserver kind 1).
 */
public class DigitalClock extends TextView {
    public final Calendar calendar = Calendar.getInstance();
    public final Handler handler = new Handler();
    public final Runnable ticker = new DispatchRunnable(this, 24);
    public String format;
    public boolean detached = true;
    public boolean skipNextTick;
    public ContentChangeObserver formatObserver;

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        format = DateFormat.is24HourFormat(context) ? "k:mm" : "h:mm";
    }

    @Override
    protected void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        formatObserver = new ContentChangeObserver(this);
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.TIME_12_24), true, formatObserver);
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        handler.removeCallbacks(ticker);
        if (formatObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(formatObserver);
            formatObserver = null;
        }
    }
}
