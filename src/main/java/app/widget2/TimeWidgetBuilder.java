/*
 * Builds one home-screen widget's RemoteViews for a category string "Time1" to "Time12" and pushes
 * it to AppWidgetManager, all inside the constructor. The constructor reads the widget's own
 * SharedPreferences, picks a layout by category, then fills that layout. The fill covers date and
 * weekday text, a highlighted week strip, battery/storage/RAM arcs, connectivity toggles, the next
 * few days' dates with weather icons, or today's first calendar event. The helper methods share
 * state through fields: views is written by setBackgroundImage and applyClockStyle, textColor is
 * replaced by applyClockStyle, events must be created before loadEvents fills it, and
 * weatherInfo/forecasts are set by applyWeather. The last steps always attach a click intent that
 * opens the edit screen with this widget's id and category, then call updateAppWidget.
 */
package app.widget2;

import app.launcher.RecurrenceException;
import app.launcher.RecurrenceIterator;
import app.launcher.RecurrenceRule;

import android.Manifest;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.t.launcher.cool.R;
import com.weather.widget.ForecastItem;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WidgetWeatherActivity;
import com.dalnorio.lib.calendar.CalendarWidgetView;

import app.datetime.DateValue;
import app.launcher.controller.BitmapUtils;
import app.calendar.CalendarEvent;
import app.colorscheme.ContentQueryHelper;
import util.DimenUtils;
import app.iconshape.PrefUtils2;
import text.StringHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Not reusable: each instance is built for one widget id and finishes its whole update in the
 * constructor, so callers construct a new builder per refresh.
 */
public final class TimeWidgetBuilder {
    public final Context context;
    /**
     * Stored "font_color" preference, defaulting to 0xFFFFFFFF (which is -1 as an int). The
     * Time2/Time3 branch also uses it as an index into the 20 border drawables.
     */
    public final int fontColor;
    /**
     * Drawable resource name read from preferences; setBackgroundImage replaces the "bg_def"
     * default with "bg_2" in place.
     */
    public String backgroundName;
    public WeatherInfo weatherInfo;
    public ArrayList forecasts;
    /**
     * Starts as opaque black and is replaced in applyClockStyle only when the mapped font color is
     * not -1.
     */
    public int textColor;
    /**
     * Private preferences file per widget id, e.g. id 42 reads "widget_data_42".
     */
    public final SharedPreferences prefs;
    /**
     * Stays null for any category outside "Time1" to "Time12", and the first later use then throws
     * NullPointerException.
     */
    public final RemoteViews views;
    /**
     * Only created in the Time6 branch, right before loadEvents. loadEvents synchronizes on it and
     * refills it.
     */
    public ArrayList events;

    /**
     * appWidgetId selects both the preferences file and the click intent's action, and category
     * selects the layout and which branch fills it. The update is pushed before the constructor
     * returns.
     */
    public TimeWidgetBuilder(int appWidgetId, AppWidgetManager appWidgetManager, final Context context, final String category) {
        this.textColor = 0xFF000000;
        this.context = context;

        RemoteViews remoteViews = null;
        this.prefs = context.getSharedPreferences("widget_data_" + appWidgetId, Context.MODE_PRIVATE);
        this.backgroundName = prefs.getString("background", "bg_def");
        String borderName = prefs.getString("border", "") + "medium";
        context.getResources().getIdentifier(borderName, "drawable", context.getPackageName());
        // The default 0xFFFFFFFF equals -1, the sentinel that the border index and applyClockStyle
        // treat as "no custom color".
        this.fontColor = prefs.getInt("font_color", 0xFFFFFFFF);
        // Time4 and Time5 share one layout and differ only in their background and text colors
        // further down.
        switch (category) {
            case "Time1":
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.time_colorful_widget_small_layout);
                break;
            case "Time2":
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.time_colorful_widget_medium_layout);
                break;
            case "Time3":
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.time_calendar_widget_1_layout);
                break;
            case "Time4":
            case "Time5":
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.time_simple_widget_1_layout);
                break;
            case "Time6":
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.time_simple_widget_2_layout);
                break;
            case "Time7":
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.time_calendar_widget_2_layout);
                break;
            case "Time8":
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.time_calendar_widget_3_layout);
                break;
            case "Time9":
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.time_calendar_widget_4_layout);
                break;
            case "Time10":
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.time_function_widget_1_layout);
                break;
            case "Time11":
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.time_function_widget_2_layout);
                break;
            case "Time12":
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.time_weather_widget_1_layout);
                break;
            default:
                break;
        }
        this.views = remoteViews;

        // The same Calendar is read again in the Time2 and Time7 branches; Time7 moves it, so
        // nothing after that branch may rely on it still holding today.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs 1 = Sunday to 7 = Saturday, which is why every lookup uses weekDays[day
        // - 1]. MONTH is zero-based and indexes months and fullMonths directly.
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        int fontColor = this.fontColor;

        String[] weekDays = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        String[] months = {"Jan.", "Feb.", "Mar.", "Apr.", "May.", "Jun.", "Jul.", "Aug.", "Sep.", "Oct.", "Nov.", "Dec."};
        String[] fullMonths = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
                "October", "November", "December"};
        // Abbreviated month glued to the day with no space: month 2 and day 5 give "Mar.5".
        String dateText = months[month] + dayOfMonth;

        // Only the three clock-style categories get the extra styling; Time3 also gets the scaled,
        // rounded background image first.
        if (TextUtils.equals(category, "Time1")
                || TextUtils.equals(category, "Time2")
                || TextUtils.equals(category, "Time3")) {
            if (TextUtils.equals(category, "Time3")) {
                setBackgroundImage();
            }
            applyClockStyle(category);
        }
        switch (category) {
            case "Time10":
                // Passing a null receiver registers nothing and just returns the last sticky
                // battery broadcast, or null, in which case level 100 of scale 1 is assumed.
                Intent batteryIntent = androidx.core.content.ContextCompat.registerReceiver(context, null, new IntentFilter("android.intent.action.BATTERY_CHANGED"), 4);
                int scaledLevel = (batteryIntent != null ? batteryIntent.getIntExtra("level", 100) : 100) * 100;
                int scale = batteryIntent != null ? batteryIntent.getIntExtra("scale", 1) : 1;
                // Level is multiplied by 100 before the integer division so whole percents
                // survive. Level 50 of scale 100 gives 5000 / 100 = 50, times 360 = 18000. A scale
                // of 0 is replaced by 1 to avoid dividing by zero.
                float batteryDegrees = (scaledLevel / (scale == 0 ? 1 : scale)) * 360;
                // Dividing by 100 turns percent-times-360 into degrees: 18000 / 100 = 180, a half
                // circle.
                float batteryAngle = batteryDegrees / 100;
                this.views.setImageViewBitmap(R.id.power_arc, createArcBitmap(batteryAngle));
                this.views.setTextViewText(R.id.date_tv, dateText);
                this.views.setTextViewText(R.id.week_tv, weekDays[day - 1]);
                File dataDirectory = Environment.getDataDirectory();
                long totalSpace = dataDirectory.getTotalSpace();
                // Both sizes are converted to GiB (1024^3 bytes), which cancels out in the ratio;
                // only the used fraction matters.
                double usableGb = dataDirectory.getUsableSpace() / 1073741824.0d;
                double totalGb = totalSpace / 1073741824.0d;
                // The sweep is the used fraction of the data partition: 16 GiB free of 64 GiB
                // gives (1 - 0.25) * 360 = 270 degrees.
                this.views.setImageViewBitmap(R.id.storage_arc, createArcBitmap((float) ((1.0d - (usableGb / totalGb)) * 360.0d)));
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                long totalMem = memoryInfo.totalMem;
                // The cast covers the used-memory fraction, which is then scaled to degrees.
                // availMem 2 GiB of totalMem 8 GiB gives 0.75 * 360 = 270.
                this.views.setImageViewBitmap(R.id.RAM_arc, createArcBitmap((float) (1.0d - (memoryInfo.availMem / 1073741824.0d) / (totalMem / 1073741824.0d)) * 360.0f));
                break;
            case "Time11":
                this.views.setTextViewText(R.id.date_tv, dateText);
                this.views.setTextViewText(R.id.week_tv, weekDays[day - 1]);

                // Data state 2 is TelephonyManager.DATA_CONNECTED. Only a connected mobile data
                // link shows the "on" background and a white (-1) icon tint.
                if (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDataState() == 2) {
                    this.views.setImageViewResource(R.id.bg_network, R.drawable.bg_time_function_button_2_on);
                    this.views.setInt(R.id.network_iv, "setColorFilter", -1);
                } else {
                    this.views.setImageViewResource(R.id.bg_network, R.drawable.bg_time_function_button_2_off);
                    this.views.setInt(R.id.network_iv, "setColorFilter", -9145860);
                }
                if (((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
                    this.views.setImageViewResource(R.id.bg_wifi, R.drawable.bg_time_function_button_2_on);
                    this.views.setInt(R.id.wifi_iv, "setColorFilter", -1);
                } else {
                    this.views.setImageViewResource(R.id.bg_wifi, R.drawable.bg_time_function_button_2_off);
                    this.views.setInt(R.id.wifi_iv, "setColorFilter", -9145860);
                }
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    this.views.setImageViewResource(R.id.bg_bluetooth, R.drawable.bg_time_function_button_2_on);
                    this.views.setInt(R.id.bluetooth_iv, "setColorFilter", -1);
                } else {
                    this.views.setImageViewResource(R.id.bg_bluetooth, R.drawable.bg_time_function_button_2_off);
                    this.views.setInt(R.id.bluetooth_iv, "setColorFilter", -9145860);
                }
                // Each helper call binds the previous intent to its view and returns the next settings intent
                PendingIntent roamingIntent = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                // Each PendingIntent here uses request code 0, so they stay distinct only if the
                // wrapped intents differ in action or other filter fields.
                PendingIntent wifiIntent = PendingIntent.getActivity(context, 0,
                        PrefUtils2.bindClickIntent(this.views, R.id.network_info, roamingIntent,
                                Settings.ACTION_WIFI_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                PendingIntent bluetoothIntent = PendingIntent.getActivity(context, 0,
                        PrefUtils2.bindClickIntent(this.views, R.id.wifi_info, wifiIntent,
                                Settings.ACTION_BLUETOOTH_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                // The last intent in the chain has no further helper call, so it is bound to the
                // Bluetooth cell directly.
                this.views.setOnClickPendingIntent(R.id.bluetooth_info, bluetoothIntent);
                break;
            case "Time12":
                this.views.setTextViewText(R.id.date_tv, dateText);
                this.views.setTextViewText(R.id.week_tv, weekDays[day - 1]);

                // Separate Calendar so the shared one stays on today. Field 5 is Calendar.DATE and
                // field 2 is Calendar.MONTH, and each add moves one more day ahead, rolling over
                // month and year ends.
                Calendar calendar2 = Calendar.getInstance();
                calendar2.add(5, 1);
                int secondMonth = calendar2.get(2);
                int secondDay = calendar2.get(5);
                // Month index plus one gives the calendar month number. Indexes below 9 (months 1
                // to 9) get a leading zero, e.g. index 2 gives "03" and index 10 gives "11".
                String secondMonthText = "" + (secondMonth + 1);
                this.views.setTextViewText(R.id.date_2, androidx.fragment.app.AppHelpers.appendNumber(secondDay,
                        secondMonth < 9 ? StringHelper.concat("0", secondMonthText) : secondMonthText, "/"));

                // Reuses calendar2, which is already one day ahead, so this is the day after
                // tomorrow; the next add gives three days ahead.
                calendar2.add(5, 1);
                int thirdMonth = calendar2.get(2);
                int thirdDay = calendar2.get(5);
                String thirdMonthText = "" + (thirdMonth + 1);
                this.views.setTextViewText(R.id.date_3, androidx.fragment.app.AppHelpers.appendNumber(thirdDay,
                        thirdMonth < 9 ? StringHelper.concat("0", thirdMonthText) : thirdMonthText, "/"));

                calendar2.add(5, 1);
                int fourthMonth = calendar2.get(2);
                int fourthDay = calendar2.get(5);
                String fourthMonthText = "" + (fourthMonth + 1);
                this.views.setTextViewText(R.id.date_4, androidx.fragment.app.AppHelpers.appendNumber(fourthDay,
                        fourthMonth < 9 ? StringHelper.concat("0", fourthMonthText) : fourthMonthText, "/"));

                // The dates are filled first so they still show when no weather data is stored;
                // applyWeather then only toggles the tip and icons.
                applyWeather(this.views);
                break;
            case "Time1":
                this.views.setTextViewText(R.id.date, dateText);
                this.views.setTextViewText(R.id.week, weekDays[day - 1]);
                break;
            case "Time2":
                this.views.setTextViewText(R.id.week, weekDays[day - 1]);

                // WEEK_OF_YEAR follows the default locale's first-day-of-week and minimal-days
                // rules, so the number can differ between locales.
                int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
                this.views.setTextViewText(R.id.week_count, "Week " + weekOfYear);
                // falls through: the medium layout also shows the week row
            case "Time3":
                this.views.setTextViewText(R.id.month, months[month]);

                // The font color preference doubles as an index into borders below. The default -1
                // maps to index 1, the second drawable, and any other stored value must lie in 0
                // to 19 or the lookup throws.
                int borderIndex = fontColor != -1 ? fontColor : 1;
                int[] borders = {
                        R.drawable.border_date_select1, R.drawable.border_date_select2, R.drawable.border_date_select3, R.drawable.border_date_select4, R.drawable.border_date_select5,
                        R.drawable.border_date_select6, R.drawable.border_date_select7, R.drawable.border_date_select8, R.drawable.border_date_select9, R.drawable.border_date_select10,
                        R.drawable.border_date_select11, R.drawable.border_date_select12, R.drawable.border_date_select13, R.drawable.border_date_select14, R.drawable.border_date_select15,
                        R.drawable.border_date_select16, R.drawable.border_date_select17, R.drawable.border_date_select18, R.drawable.border_date_select19, R.drawable.border_date_select20
                };

                // One call per weekday cell, with slot 1 = Sunday to 7 = Saturday, alongside
                // today's day of month and weekday.
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 1, day, this.views, R.id.date_sun);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 2, day, this.views, R.id.date_mon);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 3, day, this.views, R.id.date_tue);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 4, day, this.views, R.id.date_wed);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 5, day, this.views, R.id.date_thu);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 6, day, this.views, R.id.date_fri);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 7, day, this.views, R.id.date_sat);

                // Gives today's cell the selected border and clears the image of the previous
                // weekday's cell; Sunday's previous day wraps to Saturday.
                switch (day) {
                    case Calendar.SUNDAY:
                        this.views.setImageViewResource(R.id.bg_sun, borders[borderIndex]);
                        this.views.setImageViewBitmap(R.id.bg_sat, null);
                        break;
                    case Calendar.MONDAY:
                        this.views.setImageViewResource(R.id.bg_mon, borders[borderIndex]);
                        this.views.setImageViewBitmap(R.id.bg_sun, null);
                        break;
                    case Calendar.TUESDAY:
                        this.views.setImageViewResource(R.id.bg_tue, borders[borderIndex]);
                        this.views.setImageViewBitmap(R.id.bg_mon, null);
                        break;
                    case Calendar.WEDNESDAY:
                        this.views.setImageViewResource(R.id.bg_wed, borders[borderIndex]);
                        this.views.setImageViewBitmap(R.id.bg_tue, null);
                        break;
                    case Calendar.THURSDAY:
                        this.views.setImageViewResource(R.id.bg_thu, borders[borderIndex]);
                        this.views.setImageViewBitmap(R.id.bg_wed, null);
                        break;
                    case Calendar.FRIDAY:
                        this.views.setImageViewResource(R.id.bg_fri, borders[borderIndex]);
                        this.views.setImageViewBitmap(R.id.bg_thu, null);
                        break;
                    case Calendar.SATURDAY:
                        this.views.setImageViewResource(R.id.bg_sat, borders[borderIndex]);
                        this.views.setImageViewBitmap(R.id.bg_fri, null);
                        break;
                }
                break;
            case "Time4":
                this.views.setImageViewResource(R.id.background_iv, R.drawable.bg_time_1);
                this.views.setTextColor(R.id.hour, 0xFF574F44);
                this.views.setTextColor(R.id.date_tv, 0xFF574F44);
                this.views.setTextViewText(R.id.date_tv, dateText);
                this.views.setTextColor(R.id.week_tv, 0xFF574F44);
                this.views.setTextViewText(R.id.week_tv, weekDays[day - 1]);
                break;
            case "Time5":
                // Decodes bg_time_2 into a bitmap with the dp_20 dimension resource, unlike Time4
                // which uses the drawable resource as is.
                this.views.setImageViewBitmap(R.id.background_iv, PrefUtils2.decodeBackground(context,
                        R.drawable.bg_time_2, context, R.dimen.dp_20));
                this.views.setTextColor(R.id.hour, 0xFFA6E9FF);
                this.views.setTextColor(R.id.date_tv, 0xFFA6E9FF);
                this.views.setTextViewText(R.id.date_tv, dateText);
                this.views.setTextColor(R.id.week_tv, 0xFFA6E9FF);
                this.views.setTextViewText(R.id.week_tv, weekDays[day - 1]);
                break;
            case "Time6":
                this.views.setImageViewBitmap(R.id.background_iv, PrefUtils2.decodeBackground(context,
                        R.drawable.bg_time_3_1, context, R.dimen.dp_20));
                // The schedule panel bitmap is decoded from resources and passed through
                // BitmapUtils.processBitmap before use.
                this.views.setImageViewBitmap(R.id.bg_schedule, BitmapUtils.processBitmap(this.context,
                        BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bg_time_3_2)));

                this.views.setTextViewText(R.id.date_tv, dateText);
                this.views.setTextViewText(R.id.week_tv, weekDays[day - 1]);

                // Without calendar permission the schedule views keep their layout defaults and no
                // provider query runs.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Must be assigned before loadEvents, which locks on this list. A null list
                    // would throw inside its catch-all and leave nothing loaded.
                    this.events = new ArrayList();
                    // Loads events from now to the end of today, sorted and capped at five. Only
                    // the first one is displayed.
                    loadEvents(System.currentTimeMillis());
                    // After a successful load the list always holds at least the "no events today"
                    // placeholder. It stays empty only if loadEvents failed silently.
                    if (events.size() > 0) {
                        CalendarEvent calendarEvent = (CalendarEvent) events.get(0);
                        this.views.setTextViewText(R.id.schedule_title, calendarEvent.title);
                        // Null for all-day, zero-length, already-started or duration-less entries,
                        // in which case the time text keeps its layout default.
                        String eventTime = calendarEvent.duration;
                        if (eventTime != null) {
                            this.views.setTextViewText(R.id.schedule_time, eventTime);
                        }
                        String noEventsText = this.context.getString(R.string.calendar_no_events_today);
                        // The placeholder is recognised by comparing its title with the same
                        // string resource loadEvents used to create it.
                        if (TextUtils.equals(calendarEvent.title, noEventsText)) {
                            // Same color with alpha 0x7F, roughly half transparent, to dim the
                            // placeholder; the bullet point is hidden too.
                            this.views.setTextColor(R.id.schedule_title, 0x7F663829);
                            this.views.setViewVisibility(R.id.schedule_point, View.GONE);
                        } else {
                            this.views.setTextColor(R.id.schedule_title, 0xFF663829);
                            this.views.setViewVisibility(R.id.schedule_point, View.VISIBLE);
                        }
                    }
                }
                break;
            case "Time7":
                // Full month name of today, read before the calendar below is moved.
                this.views.setTextViewText(R.id.month_tv, fullMonths[month]);

                // Walks the shared calendar: today, +1, +2, back 2 to today, then -1 and -2. The
                // -1 and -2 steps give yesterday and two days ago, and month boundaries roll over,
                // e.g. on the 1st it yields 30 or 31.
                int today = calendar.get(Calendar.DATE);
                calendar.add(Calendar.DATE, 1);
                int tomorrow = calendar.get(Calendar.DATE);
                calendar.add(Calendar.DATE, 1);
                int dayAfterTomorrow = calendar.get(Calendar.DATE);
                calendar.add(Calendar.DATE, -2);
                calendar.add(Calendar.DATE, -1);
                int yesterday = calendar.get(Calendar.DATE);
                calendar.add(Calendar.DATE, -1);
                int twoDaysAgo = calendar.get(Calendar.DATE);
                // The calendar now sits on two days ago, and the five weekday names run from
                // there. Adding to DAY_OF_WEEK advances the date by one day like DATE does.
                int weekDay1 = calendar.get(Calendar.DAY_OF_WEEK);
                calendar.add(Calendar.DAY_OF_WEEK, 1);
                int weekDay2 = calendar.get(Calendar.DAY_OF_WEEK);
                calendar.add(Calendar.DAY_OF_WEEK, 1);
                int weekDay3 = calendar.get(Calendar.DAY_OF_WEEK);
                calendar.add(Calendar.DAY_OF_WEEK, 1);
                int weekDay4 = calendar.get(Calendar.DAY_OF_WEEK);
                calendar.add(Calendar.DAY_OF_WEEK, 1);
                int weekDay5 = calendar.get(Calendar.DAY_OF_WEEK);
                // Worked example: on Wednesday the 10th, the labels read Mon to Fri over dates 8,
                // 9, 10, 11, 12, with today always in the middle slot.
                this.views.setTextViewText(R.id.week_1, weekDays[weekDay1 - 1]);
                this.views.setTextViewText(R.id.week_2, weekDays[weekDay2 - 1]);
                this.views.setTextViewText(R.id.week_3, weekDays[weekDay3 - 1]);
                this.views.setTextViewText(R.id.week_4, weekDays[weekDay4 - 1]);
                this.views.setTextViewText(R.id.week_5, weekDays[weekDay5 - 1]);
                this.views.setTextViewText(R.id.date_1, String.valueOf(twoDaysAgo));
                this.views.setTextViewText(R.id.date_2, String.valueOf(yesterday));
                this.views.setTextViewText(R.id.date_3, String.valueOf(today));
                this.views.setTextViewText(R.id.date_4, String.valueOf(tomorrow));
                this.views.setTextViewText(R.id.date_5, String.valueOf(dayAfterTomorrow));
                break;
            case "Time8":
                this.views.setTextViewText(R.id.date_tv, dateText);
                this.views.setTextViewText(R.id.week_tv, weekDays[day - 1]);
                this.views.setTextViewText(R.id.month_tv, fullMonths[month]);

                // Same seven-slot fill as Time3, with slots 1 to 7 mapped to date_1 to date_7 from
                // Sunday.
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 1, day, this.views, R.id.date_1);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 2, day, this.views, R.id.date_2);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 3, day, this.views, R.id.date_3);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 4, day, this.views, R.id.date_4);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 5, day, this.views, R.id.date_5);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 6, day, this.views, R.id.date_6);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 7, day, this.views, R.id.date_7);
                // Shows the selection background behind today's slot with white text, and hides
                // the previous weekday's background while restoring its normal color. Sunday's
                // previous day wraps to slot 7.
                switch (day) {
                    default:
                        break;
                    case Calendar.SUNDAY:
                        this.views.setViewVisibility(R.id.bg_select_1, View.VISIBLE);
                        this.views.setViewVisibility(R.id.bg_select_7, View.GONE);
                        this.views.setTextColor(R.id.date_1, 0xFFFFFFFF);
                        this.views.setTextColor(R.id.date_7, 0xFF6475A1);
                        break;
                    case Calendar.MONDAY:
                        this.views.setViewVisibility(R.id.bg_select_2, View.VISIBLE);
                        this.views.setViewVisibility(R.id.bg_select_1, View.GONE);
                        this.views.setTextColor(R.id.date_2, 0xFFFFFFFF);
                        this.views.setTextColor(R.id.date_1, 0xFF6475A1);
                        break;
                    case Calendar.TUESDAY:
                        this.views.setViewVisibility(R.id.bg_select_3, View.VISIBLE);
                        this.views.setViewVisibility(R.id.bg_select_2, View.GONE);
                        this.views.setTextColor(R.id.date_3, 0xFFFFFFFF);
                        this.views.setTextColor(R.id.date_2, 0xFF6475A1);
                        break;
                    case Calendar.WEDNESDAY:
                        this.views.setViewVisibility(R.id.bg_select_4, View.VISIBLE);
                        this.views.setViewVisibility(R.id.bg_select_3, View.GONE);
                        this.views.setTextColor(R.id.date_4, 0xFFFFFFFF);
                        this.views.setTextColor(R.id.date_3, 0xFF6475A1);
                        break;
                    case Calendar.THURSDAY:
                        this.views.setViewVisibility(R.id.bg_select_5, View.VISIBLE);
                        this.views.setViewVisibility(R.id.bg_select_4, View.GONE);
                        this.views.setTextColor(R.id.date_5, 0xFFFFFFFF);
                        this.views.setTextColor(R.id.date_4, 0xFF6475A1);
                        break;
                    case Calendar.FRIDAY:
                        this.views.setViewVisibility(R.id.bg_select_6, View.VISIBLE);
                        this.views.setViewVisibility(R.id.bg_select_5, View.GONE);
                        this.views.setTextColor(R.id.date_6, 0xFFFFFFFF);
                        this.views.setTextColor(R.id.date_5, 0xFF6475A1);
                        break;
                    case Calendar.SATURDAY:
                        this.views.setViewVisibility(R.id.bg_select_7, View.VISIBLE);
                        this.views.setViewVisibility(R.id.bg_select_6, View.GONE);
                        this.views.setTextColor(R.id.date_7, 0xFFFFFFFF);
                        this.views.setTextColor(R.id.date_6, 0xFF6475A1);
                        break;
                }
                break;
            case "Time9":
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 1, day, this.views, R.id.date_1);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 2, day, this.views, R.id.date_2);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 3, day, this.views, R.id.date_3);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 4, day, this.views, R.id.date_4);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 5, day, this.views, R.id.date_5);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 6, day, this.views, R.id.date_6);
                androidx.fragment.app.AppHelpers.setWeekDayOfMonth(dayOfMonth, 7, day, this.views, R.id.date_7);
                // Same highlighting as Time8, with a different unselected text color.
                switch (day) {
                    case Calendar.SUNDAY:
                        this.views.setViewVisibility(R.id.bg_select_1, View.VISIBLE);
                        this.views.setViewVisibility(R.id.bg_select_7, View.GONE);
                        this.views.setTextColor(R.id.date_1, 0xFFFFFFFF);
                        this.views.setTextColor(R.id.date_7, 0xFFF2A9C0);
                        break;
                    case Calendar.MONDAY:
                        this.views.setViewVisibility(R.id.bg_select_2, View.VISIBLE);
                        this.views.setViewVisibility(R.id.bg_select_1, View.GONE);
                        this.views.setTextColor(R.id.date_2, 0xFFFFFFFF);
                        this.views.setTextColor(R.id.date_1, 0xFFF2A9C0);
                        break;
                    case Calendar.TUESDAY:
                        this.views.setViewVisibility(R.id.bg_select_3, View.VISIBLE);
                        this.views.setViewVisibility(R.id.bg_select_2, View.GONE);
                        this.views.setTextColor(R.id.date_3, 0xFFFFFFFF);
                        this.views.setTextColor(R.id.date_2, 0xFFF2A9C0);
                        break;
                    case Calendar.WEDNESDAY:
                        this.views.setViewVisibility(R.id.bg_select_4, View.VISIBLE);
                        this.views.setViewVisibility(R.id.bg_select_3, View.GONE);
                        this.views.setTextColor(R.id.date_4, 0xFFFFFFFF);
                        this.views.setTextColor(R.id.date_3, 0xFFF2A9C0);
                        break;
                    case Calendar.THURSDAY:
                        this.views.setViewVisibility(R.id.bg_select_5, View.VISIBLE);
                        this.views.setViewVisibility(R.id.bg_select_4, View.GONE);
                        this.views.setTextColor(R.id.date_5, 0xFFFFFFFF);
                        this.views.setTextColor(R.id.date_4, 0xFFF2A9C0);
                        break;
                    case Calendar.FRIDAY:
                        this.views.setViewVisibility(R.id.bg_select_6, View.VISIBLE);
                        this.views.setViewVisibility(R.id.bg_select_5, View.GONE);
                        this.views.setTextColor(R.id.date_6, 0xFFFFFFFF);
                        this.views.setTextColor(R.id.date_5, 0xFFF2A9C0);
                        break;
                    case Calendar.SATURDAY:
                        this.views.setViewVisibility(R.id.bg_select_7, View.VISIBLE);
                        this.views.setViewVisibility(R.id.bg_select_6, View.GONE);
                        this.views.setTextColor(R.id.date_7, 0xFFFFFFFF);
                        this.views.setTextColor(R.id.date_6, 0xFFF2A9C0);
                        break;
                }
                break;
            default:
                break;
        }
        // Explicit component intent that opens the edit screen for this widget, whatever the
        // category.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), "com.collection.dalnorio.edit.EditActivity"));
        // Per-widget action so PendingIntents for different widgets do not match each other
        // despite the shared request code 0.
        intent.setAction("Update_action_" + appWidgetId);
        intent.putExtra("need_update_widget_id", appWidgetId);
        intent.putExtra("widget_name", "Time");
        // Empty when the preference was never written.
        intent.putExtra("widget_size", this.prefs.getString("widget_size", ""));
        intent.putExtra("CATEGORY", category);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
        // changed size or category is picked up on the next click.
        this.views.setOnClickPendingIntent(R.id.widget, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Pushes the fully built views; any change made to views after this call would not reach
        // the widget without another update.
        appWidgetManager.updateAppWidget(appWidgetId, this.views);
    }

    /**
     * Draws a progress arc in a fixed 112x112 pixel bitmap, not scaled by density. The oval spans
     * 8 to 104 (diameter 96) with a 13 px stroke, whose half width of 6.5 stays inside the 8 px
     * margin. Drawing starts at -90 degrees (12 o'clock) and sweeps clockwise by sweepAngle: 90
     * fills a quarter, 360 the full ring.
     */
    public static Bitmap createArcBitmap(float sweepAngle) {
        Bitmap createBitmap = Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#B0D689"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(13.0f);
        canvas.drawArc(new RectF(8.0f, 8.0f, 104.0f, 104.0f), -90.0f, sweepAngle, false, paint);
        return createBitmap;
    }

    /**
     * Converts dp to pixels with the display density, rounding to nearest by adding 0.5 before
     * truncating. At density 2.75, 15 dp gives 41.25 + 0.5 and truncates to 41, and 60 dp gives
     * 165.
     */
    public final int dpToPx(float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Scales the chosen background drawable to the dp_312 by dp_70 pixel size, rounds its corners
     * with the dp_15 dimension, and puts the result into background_iv. The resource named by
     * backgroundName must exist and decode, or the width lookup throws.
     */
    public final void setBackgroundImage() {
        // Also rewrites the field, so later reads of backgroundName see "bg_2" instead of the
        // default.
        if (TextUtils.equals(this.backgroundName, "bg_def")) {
            this.backgroundName = "bg_2";
        }
        Context context = this.context;
        int identifier = context.getResources().getIdentifier(this.backgroundName, "drawable", context.getPackageName());
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), identifier);
        Matrix matrix = new Matrix();

        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.dp_312);
        int dimensionPixelOffset2 = context.getResources().getDimensionPixelOffset(R.dimen.dp_70);
        float targetWidth = dimensionPixelOffset;
        float targetHeight = dimensionPixelOffset2;
        // Independent x and y factors stretch the bitmap to exactly the target box without keeping
        // its aspect ratio. A 624x140 source scaled to 312x70 uses 0.5 on both axes.
        matrix.postScale(targetWidth / decodeResource.getWidth(), targetHeight / decodeResource.getHeight());
        decodeResource = Bitmap.createBitmap(decodeResource, 0, 0, decodeResource.getWidth(), decodeResource.getHeight(), matrix, true);
        Bitmap roundedBitmap = BitmapUtils.roundCorners(R.dimen.dp_15, context, decodeResource);
        this.views.setImageViewBitmap(R.id.background_iv, roundedBitmap);
    }

    /**
     * textColor is derived from the font color preference, then one of three styles is applied.
     * Time1 and Time2 get rounded-rectangle tiles filled with textColor, Time3 gets tinted text,
     * and other categories get nothing. Must run after views is assigned.
     */
    public final void applyClockStyle(String category) {
        int fontColor = this.fontColor;
        int mappedColor = com.bumptech.glide.f.getFontColor(fontColor);
        // A mapped value of -1 keeps the current textColor, which starts as opaque black.
        this.textColor = mappedColor == -1 ? this.textColor : com.bumptech.glide.f.getFontColor(fontColor);
        RemoteViews views = this.views;
        Bitmap backgroundBitmap;
        switch (category) {
            case "Time1":
                // One 60x60 dp square with 15 dp corner radius is shared by the hour, minute, date
                // and (after the switch) week tiles.
                backgroundBitmap = BitmapUtils.createRoundRectBitmap(dpToPx(60.0f), dpToPx(60.0f), dpToPx(15.0f), this.textColor);
                views.setImageViewBitmap(R.id.bg_hour, backgroundBitmap);
                views.setImageViewBitmap(R.id.bg_minute, backgroundBitmap);
                views.setImageViewBitmap(R.id.bg_date, backgroundBitmap);
                break;
            case "Time2":
                // A wide 144x60 dp tile for the hour; the week tile below reuses the same bitmap.
                backgroundBitmap = BitmapUtils.createRoundRectBitmap(dpToPx(144.0f), dpToPx(60.0f), dpToPx(15.0f), this.textColor);
                views.setImageViewBitmap(R.id.bg_hour, backgroundBitmap);
                break;
            case "Time3":
                // Time3 has no tiles: every text view in its header and week strip is tinted
                // instead.
                views.setTextColor(R.id.hour, this.textColor);
                views.setTextColor(R.id.month, this.textColor);
                views.setTextColor(R.id.tv_sun, this.textColor);
                views.setTextColor(R.id.date_sun, this.textColor);
                views.setTextColor(R.id.tv_mon, this.textColor);
                views.setTextColor(R.id.date_mon, this.textColor);
                views.setTextColor(R.id.tv_tue, this.textColor);
                views.setTextColor(R.id.date_tue, this.textColor);
                views.setTextColor(R.id.tv_wed, this.textColor);
                views.setTextColor(R.id.date_wed, this.textColor);
                views.setTextColor(R.id.tv_thu, this.textColor);
                views.setTextColor(R.id.date_thu, this.textColor);
                views.setTextColor(R.id.tv_fri, this.textColor);
                views.setTextColor(R.id.date_fri, this.textColor);
                views.setTextColor(R.id.tv_sat, this.textColor);
                views.setTextColor(R.id.date_sat, this.textColor);
                // Returns early so bg_week, which the Time1/Time2 path sets below, is never
                // touched for Time3 or unknown categories.
                return;
            default:
                return;
        }
        // Reached only by Time1 and Time2, the only cases that assigned backgroundBitmap.
        views.setImageViewBitmap(R.id.bg_week, backgroundBitmap);
    }

    /**
     * Queries calendar events for startMillis, then builds titled entries with an optional "HH:mm
     * - HH:mm" range. It sorts them, keeps at most five, and replaces the contents of events under
     * its lock. Any exception other than a per-row RecurrenceException abandons the whole load
     * silently, leaving events unchanged.
     */
    public final void loadEvents(long startMillis) {
        try {
            ArrayList<CalendarEvent> arrayList = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(startMillis));
            // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. Zeroing them and
            // adding one DATE (field 5) yields the next local midnight, used as dayEnd.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            calendar.add(5, 1);
            // Arguments for the selection below. In SQL a NULL rrule makes "rrule != '0'" not
            // true, so that clause matches recurring rows. The second clause keeps one-off rows
            // starting at or after startMillis and ending within the next 24 hours.
            String[] selectionArgs = {"0", "" + startMillis, "" + (startMillis + 86400000L)};
            String[] projection = {"title", "calendar_color", "dtstart", "dtend", "rrule", "duration"};

            Cursor cursor = null, realmeCursor = null;
            // Chooses between the Bundle query-argument form and the plain selection form of the
            // same query. Only the Bundle path also queries the realme provider.
            if (DimenUtils.useQueryArgs) {
                ContentResolver contentResolver = this.context.getContentResolver();
                final Bundle data = new Bundle();
                data.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "rrule != ? or (dtstart >= ? and dtend <= ? )");
                data.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
                // Title order at query time is not final; the list is re-sorted by
                // WidgetSortComparator before display.
                data.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "title");
                cursor = ContentQueryHelper.query(contentResolver,
                        CalendarContract.Events.CONTENT_URI.buildUpon().build(),
                        projection, data);
                // realme devices keep events in their own calendar provider as well
                if ("realme".equalsIgnoreCase(Build.BRAND)) {
                    realmeCursor = ContentQueryHelper.query(contentResolver,
                            Uri.parse("content://com.coloros.calendar/events").buildUpon().build(),
                            projection, data);
                }
            } else {
                cursor = this.context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection, "rrule != ? or (dtstart >= ? and dtend <= ? )", selectionArgs, "title");
            }

            if (cursor != null) {
                // Times are formatted with English digits in the device's default time zone, e.g.
                // 14:00 to 15:30 gives "14:00 - 15:30".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

                while (cursor.moveToNext()) {
                    String title = cursor.getString(0);
                    int color = cursor.getInt(1);
                    long start = cursor.getLong(2);
                    long end = cursor.getLong(3);
                    String rrule = cursor.getString(4);
                    String duration = cursor.getString(5);

                    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH);
                    dateTimeFormat.format(new Date(start));
                    // Rows with an empty or null title are skipped entirely, including recurring
                    // ones.
                    if (!TextUtils.isEmpty(title)) {
                        String timeStr;
                        if (TextUtils.isEmpty(rrule)) {
                            // No range text when the event already started, has zero length, or
                            // lasts exactly 24 hours (86,400,000 ms). The row is still listed with
                            // its title.
                            if (start <= startMillis || start == end || (end - start == 86400000L)) {
                                timeStr = null;
                            } else {
                                timeStr = simpleDateFormat.format(new Date(start)) + " - " + simpleDateFormat.format(new Date(end));
                            }
                        } else {
                            try {
                                // Expands the rule from the row's first start and skips to the
                                // first occurrence at or after startMillis. A rule that fails to
                                // parse or expand raises RecurrenceException and drops only this
                                // row.
                                RecurrenceIterator iterator = new RecurrenceRule(rrule).iterateFrom(new DateValue(start));
                                iterator.advanceTo(startMillis);
                                if (iterator.hasNext()) {
                                    // start is replaced by the occurrence time, so the stored
                                    // entry and its sort key use the occurrence, not the series
                                    // start.
                                    start = iterator.next().toMillis();
                                    // dayEnd is the next midnight, taken from calendar above.
                                    // Occurrences after dayEnd or before startMillis are
                                    // dropped.
                                    long dayEnd = calendar.getTimeInMillis();
                                    if (start < startMillis) continue;
                                    if (start <= dayEnd) {
                                        StringBuilder sb = new StringBuilder();
                                        if (TextUtils.isEmpty(duration)) {
                                            timeStr = null;
                                        } else {
                                            // The parsed duration is multiplied by 1000, so it is
                                            // treated as seconds. A value of 3600 makes the range
                                            // end one hour after the occurrence.
                                            long occurrenceEnd = CalendarWidgetView.parseDuration(duration) * 1000L + start;
                                            sb.append(simpleDateFormat.format(new Date(start)));
                                            sb.append(" - ");
                                            sb.append(simpleDateFormat.format(new Date(occurrenceEnd)));
                                            timeStr = sb.toString();
                                        }
                                    } else {
                                        continue;
                                    }
                                } else {
                                    // A recurring event with no further occurrence is skipped.
                                    continue;
                                }
                            } catch (RecurrenceException ignored) {
                                continue;
                            }
                        }
                        // Color and the resolved start time travel with each entry for display and
                        // sorting.
                        arrayList.add(new CalendarEvent(title, timeStr, color, start));
                        // Both cursors add to the same list, which is cut to five entries
                        // after sorting.
                    }
                }
                cursor.close();
            }

            // Handled exactly like the main cursor. Its entries go into the same list and are
            // sorted and capped together with it.
            if (realmeCursor != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

                while (realmeCursor.moveToNext()) {
                    String title = realmeCursor.getString(0);
                    int color = realmeCursor.getInt(1);
                    long start = realmeCursor.getLong(2);
                    long end = realmeCursor.getLong(3);
                    String rrule = realmeCursor.getString(4);
                    String duration = realmeCursor.getString(5);

                    new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH);
                    if (!TextUtils.isEmpty(title)) {
                        String timeStr;
                        if (TextUtils.isEmpty(rrule)) {
                            // Same rule as the main cursor: no range text for started, zero-length
                            // or exactly 24-hour events.
                            if (start <= startMillis || start == end || (end - start == 86400000L)) {
                                timeStr = null;
                            } else {
                                timeStr = simpleDateFormat.format(new Date(start)) + " - " + simpleDateFormat.format(new Date(end));
                            }
                        } else {
                            try {
                                RecurrenceIterator iterator = new RecurrenceRule(rrule).iterateFrom(new DateValue(start));
                                iterator.advanceTo(startMillis);
                                // As on the main cursor, a recurring row with no further
                                // occurrence is skipped here.
                                if (!iterator.hasNext()) continue;
                                // Occurrence time replaces the series start, and the range rule
                                // that follows matches the main cursor's.
                                start = iterator.next().toMillis();
                                long dayEnd = calendar.getTimeInMillis();
                                if (start < startMillis) continue;
                                if (start > dayEnd) continue;

                                StringBuilder sb = new StringBuilder();
                                if (TextUtils.isEmpty(duration)) {
                                    timeStr = null;
                                } else {
                                    long occurrenceEnd = CalendarWidgetView.parseDuration(duration) * 1000L + start;
                                    sb.append(simpleDateFormat.format(new Date(start)));
                                    sb.append(" - ");
                                    sb.append(simpleDateFormat.format(new Date(occurrenceEnd)));
                                    timeStr = sb.toString();
                                }
                            } catch (RecurrenceException ignored) {
                                continue;
                            }
                        }
                        // Shares arrayList with the main cursor's entries.
                        arrayList.add(new CalendarEvent(title, timeStr, color, start));
                    }
                }
                realmeCursor.close();
            }

            // Guarantees at least one entry so the caller always has something to show; the
            // placeholder is later recognised by its title.
            if (arrayList.size() == 0) {
                arrayList.add(new CalendarEvent(context.getResources().getString(R.string.calendar_no_events_today)));
            }
            Collections.sort(arrayList, new WidgetSortComparator(0));
            // Trims in place after sorting, so the five kept are the first five in comparator
            // order.
            if (arrayList.size() > 5) {
                arrayList.subList(5, arrayList.size()).clear();
            }
            // Swaps the contents under the list's own lock rather than assigning a new list, so
            // the same object stays in the field. events must be non-null here.
            synchronized (events) {
                events.clear();
                events.addAll(arrayList);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads stored weather and, when present, sets the four forecast icons and hides the
     * no-weather tip; otherwise it shows the tip. It also records weatherInfo and forecasts on
     * this builder.
     */
    public final void applyWeather(final RemoteViews remoteViews) {
        this.weatherInfo = WidgetWeatherActivity.toWeatherInfo(WidgetWeatherActivity.loadWeather(this.context), null);
        if (this.weatherInfo != null) {
            remoteViews.setViewVisibility(R.id.weather_tip, View.GONE);
            // Icon table indexed by weather code; codes are capped at 48 below, so the table needs
            // at least 49 entries.
            int[] weatherIcons = WeatherIcons.getIcons();
            this.forecasts = this.weatherInfo.getForecasts();
            ArrayList arrayList = new ArrayList();
            if (this.forecasts != null) {
                // Takes at most the first four forecasts; a shorter list stops early.
                for (int index = 0; index < 4 && index < this.forecasts.size(); index++) {
                    // An empty code maps to 0 and larger codes are capped at 48: codes "3", "",
                    // "60", "12" become 3, 0, 48, 12. A non-numeric code throws
                    // NumberFormatException, which is not caught here.
                    arrayList.add(Math.min(48, TextUtils.isEmpty(((ForecastItem) this.forecasts.get(index)).weatherCode) ? 0 : Integer.parseInt(((ForecastItem) this.forecasts.get(index)).weatherCode)));
                }
                // Icons are set only when all four codes were collected. With fewer forecasts the
                // tip stays hidden and the icons keep their layout defaults.
                if (arrayList.size() == 4) {
                    remoteViews.setImageViewResource(R.id.weather_1, weatherIcons[(Integer) arrayList.get(0)]);
                    remoteViews.setImageViewResource(R.id.weather_2, weatherIcons[(Integer) arrayList.get(1)]);
                    remoteViews.setImageViewResource(R.id.weather_3, weatherIcons[(Integer) arrayList.get(2)]);
                    remoteViews.setImageViewResource(R.id.weather_4, weatherIcons[(Integer) arrayList.get(3)]);
                }
            }
        } else {
            // No stored weather: the tip is shown and the forecast icons are left as the layout
            // defines them.
            remoteViews.setViewVisibility(R.id.weather_tip, View.VISIBLE);
        }
    }
}
