package com.dalnorio.lib.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

/**
 * The 4x2 calendar widget's month view: its grid of days is drawn by adapter, whose weeks start on
 * sWeekStart (a Calendar day of the week). A new date refreshes the grid (DelegatingCallback
 * posts BackgroundTask 24).
 */
public class CalendarWidget4x2View extends FrameLayout {
    public static final int VIEW_TYPE = 2;
    public static int sWeekStart = Calendar.SUNDAY;

    public RecyclerView.Adapter adapter;

    public CalendarWidget4x2View(Context context) {
        super(context);
    }

    public CalendarWidget4x2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
