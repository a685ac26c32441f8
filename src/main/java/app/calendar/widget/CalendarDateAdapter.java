/*
 * Drives a month grid for a calendar preview: the constructor reads today's date once and fixes
 * the blank count, month length and today, and getCount, getItem and getView turn each cell
 * position into a day number by subtracting the leading blanks.
 */
package app.calendar.widget;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.t.launcher.cool.R;

import java.util.Calendar;

/**
 * The month grid of a calendar widget preview: blank cells before day 1 (a Sunday-first week),
 * then the days of the current month, today marked.
 */
public final class CalendarDateAdapter extends BaseAdapter {
    public final View widget;
    public final int leadingBlanks;
    public final int daysInMonth;
    public final int today;

    public CalendarDateAdapter(View widget) {
        this.widget = widget;
        Calendar month = Calendar.getInstance();
        today = month.get(Calendar.DAY_OF_MONTH);
        month.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so a month starting on Wednesday (4)
        // gets 3 blanks and one starting on Sunday gets none.
        leadingBlanks = month.get(Calendar.DAY_OF_WEEK) - 1;
        daysInMonth = month.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getCount() {
        return leadingBlanks + daysInMonth;
    }

    @Override
    public Object getItem(int position) {
        // With 3 blanks, position 3 gives day 1, while positions 0 to 2 give a day below 1 and
        // show as an empty cell.
        int day = position - leadingBlanks + 1;
        return day < 1 ? "" : String.valueOf(day);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_day, parent, false);
        }
        TextView text = convertView.findViewById(R.id.date_text);
        ImageView mark = convertView.findViewById(R.id.current_date_iv);
        text.setText((String) getItem(position));
        // Blank cells work out to a day below 1, which never equals today, so they are never
        // marked.
        boolean isToday = position - leadingBlanks + 1 == today;
        mark.setVisibility(isToday ? View.VISIBLE : View.INVISIBLE);
        if (isToday) {
            text.setTextColor(Color.WHITE);
        }
        return convertView;
    }
}
