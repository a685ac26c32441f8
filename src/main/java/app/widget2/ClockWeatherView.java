/*
 * Shows a clock, four forecast icons and a short list of calendar events in a FrameLayout,
 * restyled according to the timeStyle string ("Time1", "Time2" or "Time3"). Weather works in two
 * steps: refreshWeather starts a WeatherFetchTask tagged 102 with this view as its listener, and
 * asyncRequestSuccess saves the response to the "widget_weather_preference" file and passes it to
 * a background task. updateWeather parses stored weather data and showWeatherIcons paints it.
 * loadCalendarEvents queries the calendar provider (and a second provider on Realme phones),
 * merges and sorts the rows, and swaps them into the shared events list under its lock.
 * applyThemeColor and applyRoundedImage look up child views by id, so they only work once those
 * views exist.
 */
package app.widget2;

import app.launcher.RecurrenceException;
import app.launcher.RecurrenceIterator;
import app.launcher.RecurrenceRule;
import app.click.TaggedHolder;
import app.colorscheme.ContentQueryHelper;
import ui.shape.ClippedBitmapDrawable;
import app.datetime.DateValue;
import app.calendar.CalendarEvent;
import util.DimenUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.android.wallpaper.module.o_2;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.t.launcher.cool.R;
import com.weather.widget.WeatherFetchTask;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherWidgetListener;
import com.weather.widget.ForecastItem;
import com.weather.widget.WidgetWeatherActivity;
import com.dalnorio.lib.calendar.CalendarWidgetView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the WeatherWidgetListener for the fetch task that refreshWeather starts. The public
 * fields are read and replaced by the methods below, and only events is guarded by a lock.
 */
public final class ClockWeatherView extends FrameLayout implements WeatherWidgetListener {

    /**
     * Set by refreshWeather from the weather preferences; refreshWeather does nothing more when
     * this comes back null.
     */
    public WeatherInfo weather;
    /**
     * Picks the styling branch in applyThemeColor and applyRoundedImage. It must be non-null
     * before applyThemeColor runs, because a switch on a null String throws NullPointerException.
     */
    public String timeStyle;
    public Context context;
    /**
     * Holds at most five CalendarEvent entries, or one "no events" entry. loadCalendarEvents only
     * replaces its contents while holding the list's own monitor.
     */
    public ArrayList events;
    /**
     * Indexed by the same color position as applyThemeColor's color table; the Time3 branch reads
     * it for today's entry.
     */
    public int[] dayIcons;
    /**
     * Read by applyThemeColor with a Sunday-first weekday index from 0 to 6, so it needs seven
     * views in the same order as the tv_sun to tv_sat labels.
     */
    public ArrayList dayViews;
    public LinearLayout panelLayout;
    public TextClock dateClock;
    public TextClock hourClock;
    public TextView weekdayView;
    public ImageView backgroundImage;
    public TextView footerView;

    public ClockWeatherView(Context context) {
        super(context);
    }

    /**
     * The stroke is centred on a square inset 8 px inside the 112 px bitmap, so half the 13 px
     * stroke (6.5 px) still fits. The arc starts at -90 degrees, the top, and runs clockwise for
     * sweepAngle degrees, so 90 draws the upper-right quarter and 360 a full ring.
     */
    public static Bitmap createArcBitmap(float sweepAngle) {
        Bitmap bitmap = Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#B0D689"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(13.0f);
        canvas.drawArc(new RectF(8.0f, 8.0f, 104.0f, 104.0f), -90.0f, sweepAngle, false, paint);
        return bitmap;
    }

    @Override
    public final void asyncRequestError(Exception e) {
    }

    @Override
    public final void asyncRequestSuccess(String response, int type) {
        // 102 is the requestType that refreshWeather sets on its WeatherFetchTask, so only that
        // fetch's responses are handled here.
        if (type == 102) {
            WidgetWeatherActivity.saveWeatherData(response, context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE).edit());
            // The same one-element array goes to both the background TaskRunner and the
            // TaggedHolder, so whatever one stores in slot 0 the other can read.
            WeatherInfo[] weatherIcons = new WeatherInfo[1];
            com.bumptech.glide.e_2.runInBackground(new TaskRunner(this, weatherIcons, 0, response), new TaggedHolder(this, weatherIcons, false, 1));
        }
    }

    /** Shows the weather the last fetch saved (TaggedHolder kind 1, as WeatherUpdateCallback 0 does). */
    public final void updateWeather() throws ParseException {
        WeatherInfo info = WidgetWeatherActivity.parseWeatherInfo(WidgetWeatherActivity.loadWeatherData(context), null);
        // The icons change only when parsing yields a WeatherInfo; otherwise the views keep
        // whatever they showed before.
        if (info != null) {
            showWeatherIcons(info);
        }
    }

    /**
     * Hides the weather_tip text and fills the four icon views with forecast entries 0 to 3. When
     * the forecast has fewer entries, getWeatherIcon returns null for the missing ones and those
     * views get a null bitmap.
     */
    public final void showWeatherIcons(WeatherInfo weatherInfo) {
        ((TextView) findViewById(R.id.weather_tip)).setVisibility(View.GONE);
        ImageView weather1 = (ImageView) findViewById(R.id.weather_1);
        ImageView weather2 = (ImageView) findViewById(R.id.weather_2);
        ImageView weather3 = (ImageView) findViewById(R.id.weather_3);
        ImageView weather4 = (ImageView) findViewById(R.id.weather_4);
        weather1.setImageBitmap(getWeatherIcon(0, weatherInfo));
        weather2.setImageBitmap(getWeatherIcon(1, weatherInfo));
        weather3.setImageBitmap(getWeatherIcon(2, weatherInfo));
        weather4.setImageBitmap(getWeatherIcon(3, weatherInfo));
    }

    /**
     * Only the Time3 style shows a background image. All four corners are clipped to the dp_15
     * dimension, and the bitmap is assigned to the drawable after it is built and before it is
     * attached to backgroundImage. For other styles the call does nothing.
     */
    public final void applyRoundedImage(Bitmap sourceBitmap) {
        if (TextUtils.equals(this.timeStyle, "Time3")) {
            ClippedBitmapDrawable clippedDrawable = new ClippedBitmapDrawable(ShapeAppearanceModel.builder()
                    .setTopLeftCornerSize(this.context.getResources().getDimensionPixelSize(R.dimen.dp_15))
                    .setTopRightCornerSize(this.context.getResources().getDimensionPixelSize(R.dimen.dp_15))
                    .setBottomRightCornerSize(this.context.getResources().getDimensionPixelSize(R.dimen.dp_15))
                    .setBottomLeftCornerSize(this.context.getResources().getDimensionPixelSize(R.dimen.dp_15))
                    .build());
            clippedDrawable.bitmap = sourceBitmap;
            this.backgroundImage.setImageDrawable(clippedDrawable);
        }
    }

    /**
     * position must be -1 or a valid index from 0 to 19 into the color table, otherwise the array
     * access throws. Position -1 gives the same packed ARGB value as index 0.
     */
    public final void applyThemeColor(int position) {
        int msg;
        if (position == -1) {
            msg = -1;
        } else {
            int[] colors = {-1, -16777216, -103573, -98481, -6335957, -23294, -2838729, -331052, -15104, -15145338, -8855665, -12997463, -16718081, -14774273, -12163140, -8625922, -3904018, -553037, -1117194, -5657683};
            msg = colors[position];
        }
        GradientDrawable drawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE, so the 15 dp corner radius below rounds a
        // rectangle.
        drawable.setShape(0);
        // Converts 15 dp to pixels and rounds to nearest. At density 2.0 this gives 30.5,
        // truncated to 30 px; at density 2.75 it gives 41.75, truncated to 41 px.
        drawable.setCornerRadius((int) ((15.0f * this.context.getResources().getDisplayMetrics().density) + 0.5f));
        drawable.setColor(msg);
        switch (this.timeStyle) {
            case "Time1":
                // Each of the four views gets its own drawable built from the same state.
                this.hourClock.setBackground(drawable);
                this.dateClock.setBackground(drawable.getConstantState().newDrawable());
                this.weekdayView.setBackground(drawable.getConstantState().newDrawable());
                this.footerView.setBackground(drawable.getConstantState().newDrawable());
                break;
            case "Time2":
                // A Drawable keeps a single set of bounds, so hourClock and panelLayout each get
                // their own instance from the shared constant state instead of one object sized
                // for both.
                this.hourClock.setBackground(drawable);
                this.panelLayout.setBackground(drawable.getConstantState().newDrawable());
                break;
            case "Time3":
                // This branch colors text instead of setting backgrounds, and it looks hourClock
                // up again by id before using it.
                this.hourClock = (TextClock) findViewById(R.id.hour);
                TextView month = (TextView) findViewById(R.id.month);
                TextView tv_sun = (TextView) findViewById(R.id.tv_sun);
                TextView date_sun = (TextView) findViewById(R.id.date_sun);
                TextView tv_mon = (TextView) findViewById(R.id.tv_mon);
                TextView date_mon = (TextView) findViewById(R.id.date_mon);
                TextView tv_tue = (TextView) findViewById(R.id.tv_tue);
                TextView date_tue = (TextView) findViewById(R.id.date_tue);
                TextView tv_wed = (TextView) findViewById(R.id.tv_wed);
                TextView date_wed = (TextView) findViewById(R.id.date_wed);
                TextView tv_thu = (TextView) findViewById(R.id.tv_thu);
                TextView date_thu = (TextView) findViewById(R.id.date_thu);
                TextView tv_fri = (TextView) findViewById(R.id.tv_fri);
                TextView date_fri = (TextView) findViewById(R.id.date_fri);
                TextView tv_sat = (TextView) findViewById(R.id.tv_sat);
                TextView date_sat = (TextView) findViewById(R.id.date_sat);
                this.hourClock.setTextColor(msg);
                month.setTextColor(msg);
                tv_sun.setTextColor(msg);
                date_sun.setTextColor(msg);
                tv_mon.setTextColor(msg);
                date_mon.setTextColor(msg);
                tv_tue.setTextColor(msg);
                date_tue.setTextColor(msg);
                tv_wed.setTextColor(msg);
                date_wed.setTextColor(msg);
                tv_thu.setTextColor(msg);
                date_thu.setTextColor(msg);
                tv_fri.setTextColor(msg);
                date_fri.setTextColor(msg);
                tv_sat.setTextColor(msg);
                date_sat.setTextColor(msg);
                // Highlight today's entry in the week row
                int todayIndex = Calendar.getInstance().get(7) - 1;
                ((ImageView) this.dayViews.get(todayIndex)).setImageResource(this.dayIcons[position]);
                break;
        }
    }

    /**
     * Returns null when there is no WeatherInfo or the forecast has no entry at index. Otherwise
     * the entry's iconCode must parse as an integer that indexes WeatherIcons.getIconResIds(); a
     * non-numeric code or an out-of-range number throws and is not caught here.
     */
    public final Bitmap getWeatherIcon(int index, WeatherInfo weatherInfo) {
        if (weatherInfo != null) {
            ArrayList forecastList = weatherInfo.getForecastList();
            if (index < forecastList.size()) {
                String iconCode = ((ForecastItem) forecastList.get(index)).iconCode;
                int iconIndex = Integer.parseInt(iconCode);
                int iconResId = WeatherIcons.getIconResIds()[iconIndex];
                // The drawable is mutated before its bitmap is taken, and the cast assumes the
                // icon resource loads as a BitmapDrawable.
                return ((BitmapDrawable) ResourcesCompat.getDrawable(this.getResources(), iconResId, null).mutate()).getBitmap();
            }
        }
        return null;
    }

    /**
     * Collects the five earliest events from dayStartMillis to the next midnight. If none are
     * found, a single "no events" entry is used.
     */
    public final void loadCalendarEvents(long dayStartMillis) {
        Cursor cursor;
        Cursor secondaryCursor;
        try {
            ArrayList eventList = new ArrayList();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(dayStartMillis));
            // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, and field 5 is
            // DAY_OF_MONTH. Together these turn calendar into the next local midnight after the
            // day that contains dayStartMillis.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            calendar.add(5, 1);
            // The first argument feeds "rrule != ?" and the other two give a fixed 86,400,000 ms
            // window starting at dayStartMillis. In SQL a NULL rrule never satisfies "!=", so the
            // query returns recurring rows plus one-off rows that lie entirely inside that window.
            String[] selectionArgs = {"0", dayStartMillis + "", (dayStartMillis + 86400000L) + ""};
            // The loops below read columns by position (0 title through 5 duration), so this order
            // must not change.
            String[] projection = {"title", "calendar_color", "dtstart", "dtend", "rrule", "duration"};
            Cursor finalCursor = null;
            Cursor primaryCursor;
            if (DimenUtils.useQueryArgs) {
                ContentResolver resolver = this.getContext().getContentResolver();
                Bundle queryArgs = new Bundle();
                // These bundle keys are the string values of ContentResolver's SQL selection,
                // selection-args and sort-order query arguments, so both branches send the same
                // query.
                queryArgs.putString("android:query-arg-sql-selection", "rrule != ? or (dtstart >= ? and dtend <= ? )");
                queryArgs.putStringArray("android:query-arg-sql-selection-args", selectionArgs);
                queryArgs.putString("android:query-arg-sql-sort-order", "title");
                Uri calendarUri = CalendarContract.Events.CONTENT_URI.buildUpon().build();
                primaryCursor = ContentQueryHelper.query(resolver, calendarUri, projection, queryArgs);
                // Realme devices keep events in the ColorOS calendar provider as well
                if ("realme".equalsIgnoreCase(Build.BRAND)) {
                    Uri fallbackUri = Uri.parse("content://com.coloros.calendar/events").buildUpon().build();
                    finalCursor = ContentQueryHelper.query(resolver, fallbackUri, projection, queryArgs);
                }
            } else {
                primaryCursor = getContext().getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection, "rrule != ? or (dtstart >= ? and dtend <= ? )", selectionArgs, "title");
            }
            cursor = primaryCursor;
            secondaryCursor = finalCursor;
            SimpleDateFormat sdf;
            SimpleDateFormat sdf2;
            String dtstart;
            long dtstartLong;
            long dtendLong;
            long firstOccurrence;
            String eventTime;
            if (cursor != null) {
                sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                while (cursor.moveToNext()) {
                    String title = cursor.getString(0);
                    int color = cursor.getInt(1);
                    dtstartLong = cursor.getLong(2);
                    dtendLong = cursor.getLong(3);
                    String rrule = cursor.getString(4);
                    String duration = cursor.getString(5);
                    // In this loop sdf is the HH:mm formatter used for display; the secondary loop
                    // below swaps the two names.
                    sdf2 = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH);
                    dtstart = sdf2.format(new Date(dtstartLong));
                    firstOccurrence = dtstartLong;
                    if (TextUtils.isEmpty(title)) {
                        continue;
                    }
                    eventTime = null;
                    if (!TextUtils.isEmpty(rrule)) {
                        try {
                            RecurrenceIterator iterator = new RecurrenceRule(rrule).iterator(new DateValue(firstOccurrence));
                            // Moves the iterator to the first occurrence at or after the requested
                            // day start, not to the event's original start.
                            iterator.advanceTo(dayStartMillis);
                            // When the rule yields no occurrence from the day start on, the
                            // row is dropped, as the secondary cursor does.
                            if (!iterator.hasNext())
                                continue;
                            if (iterator.hasNext()) {
                                long hit = iterator.next().toMillis();
                                firstOccurrence = hit;
                                // The next local midnight after dayStartMillis, taken from
                                // calendar above; a hit exactly at it still counts.
                                long endDate = calendar.getTimeInMillis();
                                // Skip recurrences that do not fall within the requested day
                                if (hit < dayStartMillis || hit > endDate)
                                    continue;
                                // Recurring rows only get a time range when a duration is present.
                                // Without one, eventTime stays null.
                                if (!TextUtils.isEmpty(duration)) {
                                    long endTimeMillis = firstOccurrence + CalendarWidgetView.parseDurationSeconds(duration) * 1000L;
                                    eventTime = sdf.format(new Date(firstOccurrence)) + " - " + sdf.format(new Date(endTimeMillis));
                                }
                            }
                        } catch (RecurrenceException e) {
                            continue;
                        }
                    } else {
                        // A time range is shown only when the event starts after dayStartMillis,
                        // has a nonzero length, and is not exactly 24 hours long. For example,
                        // 09:00 to 10:30 becomes "09:00 - 10:30", while an event spanning exactly
                        // 86,400,000 ms, or one starting right at dayStartMillis, keeps a null
                        // time.
                        if (firstOccurrence > dayStartMillis
                                && firstOccurrence != dtendLong
                                && dtendLong - firstOccurrence != 24 * 60 * 60 * 1000L) {
                            eventTime = sdf.format(new Date(firstOccurrence)) + " - " + sdf.format(new Date(dtendLong));
                        }
                    }
                    // firstOccurrence is passed as the last argument: the occurrence time for
                    // recurring rows and the stored dtstart for one-off rows.
                    eventList.add(new CalendarEvent(title, eventTime, color, firstOccurrence));
                }
                cursor.close();
            }
            Cursor secondary = secondaryCursor;
            if (secondary != null) {
                // In this loop sdf2 is the HH:mm display formatter, the reverse of the primary
                // loop.
                sdf2 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                while (secondary.moveToNext()) {
                    String title = secondary.getString(0);
                    int color = secondary.getInt(1);
                    dtstartLong = secondary.getLong(2);
                    dtendLong = secondary.getLong(3);
                    String rrule = secondary.getString(4);
                    String duration = secondary.getString(5);
                    sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH);
                    firstOccurrence = dtstartLong;
                    if (TextUtils.isEmpty(title)) {
                        continue;
                    }
                    eventTime = null;
                    if (!TextUtils.isEmpty(rrule)) {
                        try {
                            // Uses the same recurrence handling as the primary loop: a rule that
                            // fails to parse, a rule with no occurrence left, or an occurrence
                            // outside the day all drop the row.
                            RecurrenceIterator iterator = new RecurrenceRule(rrule).iterator(new DateValue(firstOccurrence));
                            iterator.advanceTo(dayStartMillis);
                            if (!iterator.hasNext())
                                continue;
                            long hit = iterator.next().toMillis();
                            firstOccurrence = hit;
                            long endDate = calendar.getTimeInMillis();
                            if (hit < dayStartMillis || hit > endDate)
                                continue;
                            if (!TextUtils.isEmpty(duration)) {
                                long endTimeMillis = firstOccurrence + CalendarWidgetView.parseDurationSeconds(duration) * 1000L;
                                eventTime = sdf2.format(new Date(firstOccurrence)) + " - " + sdf2.format(new Date(endTimeMillis));
                            }
                        } catch (RecurrenceException e) {
                            continue;
                        }
                    } else {
                        // Uses the same rule for showing a time range as the primary loop: the
                        // start must be after the day start, the length nonzero, and the span not
                        // exactly one day.
                        if (firstOccurrence > dayStartMillis
                                && firstOccurrence != dtendLong
                                && dtendLong - firstOccurrence != 86400000L) {
                            eventTime = sdf2.format(new Date(firstOccurrence)) + " - " + sdf2.format(new Date(dtendLong));
                        }
                    }
                    eventList.add(new CalendarEvent(title, eventTime, color, firstOccurrence));
                }
                secondary.close();
            }
            // The placeholder is added before sorting and trimming, so the list is never empty
            // afterwards.
            if (eventList.size() == 0) {
                eventList.add(new CalendarEvent(this.getResources().getString(R.string.calendar_no_events_today)));
            }
            // Both cursors' rows are sorted by time first, then cut to five.
            Collections.sort(eventList, new WidgetSortComparator(1));
            if (eventList.size() > 5) {
                // Clearing a subList view removes those elements from eventList itself, keeping
                // only the first five after sorting.
                eventList.subList(5, eventList.size()).clear();
            }
            // The whole replacement runs under the list's monitor, so other code that locks the
            // same list sees either the old contents or the new ones, never a half-filled list.
            synchronized (this.events) {
                this.events.clear();
                this.events.addAll(eventList);
            }
        } catch (Exception e) {
        }
    }

    public final void refreshWeather() {
        // Nothing below runs unless weather data can be loaded from the weather preferences, so a
        // fetch is only started once some weather has been stored.
        weather = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getWeatherPreferences(context), null);
        if (weather != null) {
            SharedPreferences prefs = context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE);
            prefs.getString("unit", "F");
            // Reads from the same "widget_weather_preference" file that asyncRequestSuccess writes
            // to. The query URL for the next fetch is built from this cached location data.
            WeatherInfo cachedWeather = WidgetWeatherActivity.loadWeatherInfo(prefs, null);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean connected = false;
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // The network counts as connected only when an active network exists and reports
            // itself available; otherwise no fetch is started.
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                connected = true;
            }
            if (connected && cachedWeather != null) {
                String[] url = new String[1];
                url[0] = o_2.buildWeatherQuery(cachedWeather);
                WeatherFetchTask task = new WeatherFetchTask();
                task.setListener(this);
                // Must match the 102 that asyncRequestSuccess checks for, or the response would be
                // ignored.
                task.requestType = 102;
                task.execute(url);
            }
            // Posted whether or not a fetch was started, so it runs on the view's message queue
            // after this call returns.
            post(new androidx.lifecycle.PostedTask(this, 6));
        }
    }
}
