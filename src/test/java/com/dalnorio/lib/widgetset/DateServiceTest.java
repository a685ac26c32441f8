/*
 * Checks the calendar grid factory against the current month as java.util.Calendar computes it.
 * The count must equal the leading blank cells plus the month's days. Today's cell must show its
 * number with the current-date mark visible. The first cell must be blank whenever the month does
 * not start on a Sunday.
 */
package com.dalnorio.lib.widgetset;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The widget set's calendar grid: blanks before day 1, then the days of this month, today marked. */
@RunWith(RobolectricTestRunner.class)
public class DateServiceTest {

    @Test
    public void monthGridRows() {
        Application app = RuntimeEnvironment.getApplication();
        DateService service = Robolectric.setupService(DateService.class);
        RemoteViewsService.RemoteViewsFactory factory =
                service.onGetViewFactory(new Intent(app, DateService.class).putExtra("widgetIds", 3));
        // The factory is driven directly, so onCreate is called by hand before any count or view
        // is read.
        factory.onCreate();

        Calendar first = Calendar.getInstance();
        int today = first.get(Calendar.DAY_OF_MONTH);
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on a Wednesday (4) has 3 blanks, and a
        // 31-day month then gives a count of 34.
        int blanks = first.get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals(blanks + first.getActualMaximum(Calendar.DAY_OF_MONTH), factory.getCount());

        // A cell's index is blanks plus day minus one: with 3 blanks, day 10 sits at index 12.
        View cell = factory.getViewAt(blanks + today - 1).apply(app, new FrameLayout(app));
        assertEquals(String.valueOf(today), ((TextView) cell.findViewById(R.id.date_text)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.current_date_iv).getVisibility());
        // A month starting on a Sunday has no blank cell to check.
        if (blanks > 0) {
            View blank = factory.getViewAt(0).apply(app, new FrameLayout(app));
            assertEquals("", ((TextView) blank.findViewById(R.id.date_text)).getText().toString());
        }
    }
}
