/*
 * Supplies the cells of a grid for the current month. The constructor fills days with one empty
 * string per weekday before the 1st, then "1" up to the month's length. getView inflates a day
 * cell whose layout depends on layoutType and marks today's cell. The highlighted cell's original
 * colours are kept in view tags so a recycled cell can be put back.
 */
package app.widget3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.t.launcher.cool.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class CalendarAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<String> days = new ArrayList<>();
    public final int layoutType;
    public final Calendar calendar = Calendar.getInstance();
    public final int leadingBlanks;

    public CalendarAdapter(Context context, int layoutType) {
        this.context = context;
        this.layoutType = layoutType;

        calendar.get(Calendar.DATE);
        this.days.clear();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd", Locale.getDefault());
        // Get the current month and year
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.setTimeInMillis(this.calendar.getTimeInMillis());
        // Moving to the 1st gives the weekday the month starts on. DAY_OF_WEEK counts Sunday as 1,
        // so weeks start on Sunday and a month beginning on a Wednesday (4) gets 3 blank cells.
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calculate the number of leading empty cells
        leadingBlanks = monthCalendar.get(Calendar.DAY_OF_WEEK) - 1;

        // Example: 3 blanks and a 31-day month give 34 items, with positions 0-2 empty and
        // position 3 holding "1".
        int daysInMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Generate month days
        for (int i = 1; i < leadingBlanks + 1; i++) {
            days.add("");
        }
        for (int i = 1; i <= daysInMonth; i++) {
            days.add(String.valueOf(i));
        }
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Types 2, 3 and 6 have their own cell layout, and every other type uses calendar_day.
            // Only a fresh view is inflated; a recycled convertView keeps the layout it was
            // created with.
            convertView = switch (layoutType) {
                case 2 -> LayoutInflater.from(context).inflate(R.layout.calendar_day4, parent, false);
                case 3 -> LayoutInflater.from(context).inflate(R.layout.calendar_day3, parent, false);
                case 6 -> LayoutInflater.from(context).inflate(R.layout.calendar_day2, parent, false);
                default -> LayoutInflater.from(context).inflate(R.layout.calendar_day, parent, false);
            };
        }
        TextView tv = convertView.findViewById(R.id.date_text);
        ImageView iv = convertView.findViewById(R.id.current_date_iv);
        String day = days.get(position);

        if (position >= this.leadingBlanks && !day.isEmpty()) {
            tv.setText(day);
        } else {
            tv.setText("");
            tv.setBackground(null);
        }
        int currentDay = calendar.get(Calendar.DATE);
        // Today's cell sits at position day + leadingBlanks - 1: with 3 blanks, the 10th is at
        // position 12.
        if (position == currentDay + this.leadingBlanks - 1) {
            // The first time a cell is highlighted, its text colours and icon visibility are saved
            // as tags, and a recycled cell bound to another position gets them back below. A cell
            // never highlighted has no tag and keeps its colours as they are.
            if (tv.getTag() == null) {
                tv.setTag(tv.getTextColors());
                iv.setTag(iv.getVisibility());
            }
            iv.setVisibility(View.VISIBLE);
            tv.setTextColor(Color.WHITE);
        } else if (tv.getTag() instanceof ColorStateList) {
            tv.setTextColor((ColorStateList) tv.getTag());
            iv.setVisibility((Integer) iv.getTag());
        }
        return convertView;
    }
}
