/*
 * Feeds a collection widget the day cells of the current month as RemoteViews. onCreate works out
 * today's day, the blank cells before the 1st and the month's length. getCount and getViewAt
 * depend on these values, so onCreate must run first. context and layoutType are set from outside
 * and must be in place before getViewAt is called.
 */
package app.widget3;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.t.launcher.cool.R;

import java.util.Calendar;

public final class CalendarRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    public Context context;
    public int today, leadingBlanks, daysInMonth;
    public int layoutType;

    @Override
    public int getCount() {
        return daysInMonth + leadingBlanks;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Types 2, 3, 4 and 6 have their own layouts; any other type uses calendar_day2, the same
        // as 6.
        RemoteViews view = switch (layoutType) {
            case 2 -> new RemoteViews(context.getPackageName(), R.layout.calendar_day4);
            case 3 -> new RemoteViews(context.getPackageName(), R.layout.calendar_day3);
            case 4 -> new RemoteViews(context.getPackageName(), R.layout.calendar_day);
            case 6 -> new RemoteViews(context.getPackageName(), R.layout.calendar_day2);
            default -> new RemoteViews(context.getPackageName(), R.layout.calendar_day2);
        };
        // Each new RemoteViews hides the today icon and sets the type's base colour, so only the
        // matching position shows the icon and colour -1.
        view.setViewVisibility(R.id.current_date_iv, View.INVISIBLE);
        switch (layoutType) {
            case 2 -> view.setTextColor(R.id.date_text, -13269052);
            case 3 -> view.setTextColor(R.id.date_text, -1);
            case 4 -> view.setTextColor(R.id.date_text, -11172317);
            default -> view.setTextColor(R.id.date_text, -166827);
        }

        if (position == today + leadingBlanks - 1) {
            view.setViewVisibility(R.id.current_date_iv, View.VISIBLE);
            view.setTextColor(R.id.date_text, -1);
        }
        // Positions before the 1st give 0 or less and stay blank: with 3 blanks, position 0 gives
        // -2 and position 3 gives "1".
        String day = String.valueOf(position - leadingBlanks + 1);
        if (Integer.parseInt(day) <= 0) {
            day = "";
        }
        view.setTextViewText(R.id.date_text, day);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onCreate() {
        Calendar now = Calendar.getInstance();
        today = now.get(Calendar.DAY_OF_MONTH);
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        // With the day set to 1, DAY_OF_WEEK - 1 counts blank cells from Sunday (1), so a month
        // starting on a Sunday has none.
        now.set(year, month, 1);
        leadingBlanks = now.get(Calendar.DAY_OF_WEEK) - 1;

        // Get the current month and year
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.set(Calendar.YEAR, year);
        monthCalendar.set(Calendar.MONTH, month);

        // Step to the last day of the month to get the number of days
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Going to the 1st before adding a month keeps the result in the next month. From the
        // 31st, adding a month could clamp to a shorter month's end, and the step back would land
        // a day early. Example: from February 1, adding a month gives March 1, and stepping back
        // gives February 28 in a common year.
        monthCalendar.add(Calendar.MONTH, 1);
        monthCalendar.add(Calendar.DAY_OF_MONTH, -1);
        int days = monthCalendar.get(Calendar.DAY_OF_MONTH);
        daysInMonth = days;
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {
    }
}
