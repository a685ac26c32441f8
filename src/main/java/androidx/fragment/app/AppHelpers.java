package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.List;

/**
 * The app's small shared helpers, parked in this package (not an AndroidX class): joining texts,
 * the activity behind a context, a row width, the days of this week on a widget.
 */
public final class AppHelpers {
    private AppHelpers() {
    }

    /** The activity a context stands for, unwrapping context wrappers; null when there is none. */
    public static Context findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The width of count cells of the given size with the two paddings. */
    public static int rowWidth(int cellSize, int startPadding, int count, int endPadding) {
        return cellSize * count + startPadding + endPadding;
    }

    /** A short date: the month text, the separator and the day ("09/15"). */
    public static String appendNumber(int day, String month, String separator) {
        return month + separator + day;
    }

    /** The four texts joined. */
    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** The three texts appended to the builder, and the builder's text. */
    public static String appendTexts(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    /**
     * The day of the month of weekday cell n (1 Sunday to 7 Saturday) of the week of today (the
     * day of the month today, on weekday today), into the view of the widget.
     */
    public static void setWeekDayOfMonth(int dayOfMonth, int n, int weekday, RemoteViews views, int viewId) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.add(Calendar.DAY_OF_MONTH, n - weekday);
        views.setTextViewText(viewId, String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }

    /** Adds the colours to the list in the order given. */
    public static void addColors(int first, List<Integer> colors, int second, int third, int fourth) {
        colors.add(first);
        colors.add(second);
        colors.add(third);
        colors.add(fourth);
    }

    /** Hands a registered listener on; nothing is registered in this app, so it has nothing to do. */
    public static void t(Object listener) {
    }
}
