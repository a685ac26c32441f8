package com.dalnorio.lib.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.calendar.CalendarEvent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The calendar widget's schedule view: the day's events that its list (MultiListAdapter) shows,
 * each row itemHeight high (0 keeps the row layout's height) in typeface when one is set. It also
 * reads the events' RFC 2445 durations ("PT1H", "P1DT30M", "P2W") for the calendar widgets.
 */
public class CalendarWidgetView extends FrameLayout {
    public static final int VIEW_TYPE = 1;
    static final Pattern DURATION = Pattern.compile(
            "([+-])?P(?:(\\d+)W)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?");

    public final ArrayList<CalendarEvent> events = new ArrayList<>();
    public int itemHeight;
    public Typeface typeface;

    public CalendarWidgetView(Context context) {
        super(context);
    }

    public CalendarWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The duration in seconds; 0 when it is not an RFC 2445 duration. */
    public static long parseDurationSeconds(String duration) {
        if (duration == null) {
            return 0;
        }
        Matcher m = DURATION.matcher(duration.trim());
        if (!m.matches()) {
            return 0;
        }
        long seconds = part(m.group(2)) * 7 * 86400 + part(m.group(3)) * 86400 + part(m.group(4)) * 3600
                + part(m.group(5)) * 60 + part(m.group(6));
        return "-".equals(m.group(1)) ? -seconds : seconds;
    }

    /** The same duration in seconds (the time widget's name for it). */
    public static long parseDuration(String duration) {
        return parseDurationSeconds(duration);
    }

    static long part(String digits) {
        return digits == null ? 0 : Long.parseLong(digits);
    }
}
