/*
 * Supplies the cells of a month grid for a calendar home-screen widget. onCreate reads the current
 * date and stores today's day of month, the number of blank cells before day 1 and the month's
 * length; getCount and getViewAt build on these. The grid has 7 weekday header cells, then
 * startOffset blank cells, then one cell per day. calendarId picks one of three cell styles (4, 5
 * or 6), and colours and theme come from per-widget preferences named "widget_data_" plus the
 * widget id.
 */
package app.widget6;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build.VERSION;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.collection.dalnorio.widgets.CalendarWidget;
import com.collection.dalnorio.widgets.DateGridServices;
import com.t.launcher.cool.R;

import app.calendar.widget.CalendarWidget2;
import app.launcher.controller.BitmapUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public final class CalendarWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
  public final Context context;
  /**
   * Length of the current month, set in onCreate.
   */
  public int daysInMonth;
  /**
   * Parsed from the intent's data string, so that data must be a plain integer or the constructor
   * throws.
   */
  public final int widgetId;
  public final int calendarId;
  /**
   * Blank cells before day 1: 0 when the month starts on Sunday, 6 when it starts on Saturday.
   */
  public int startOffset;
  /**
   * Day of month at onCreate time, used to mark and dim cells.
   */
  public int today;
  public final DateGridServices service;

  public CalendarWidgetFactory(
      DateGridServices loiterApp, Context service, Intent eventId) {
    this.service = loiterApp;
    this.context = service;
    this.widgetId = Integer.parseInt(eventId.getData().toString());
    eventId.getExtras();
    // Defaults to 0, which matches none of the handled styles, so getViewAt then returns null.
    this.calendarId = eventId.getIntExtra("calendar_id", 0);
    AppWidgetManager.getInstance(service).getAppWidgetIds(new ComponentName(service, CalendarWidget.class));
  }

  @Override
  public final int getCount() {
    // Example: a 31-day month starting on Wednesday gives startOffset 3 and 7 + 3 + 31 = 41 cells.
    return 7 + this.startOffset + this.daysInMonth;
  }

  @Override
  public final long getItemId(int i) {
    // The position doubles as a stable id, which matches hasStableIds returning true.
    return i;
  }

  @Override
  public final RemoteViews getLoadingView() {
    return new RemoteViews(this.context.getPackageName(), R.layout.widget_loading);
  }

  @Override
  public final RemoteViews getViewAt(int position) {
    RemoteViews views;
    int color;
    if (this.calendarId != 4) {
      if (this.calendarId != 5) {
        if (this.calendarId != 6) {
          // Any calendarId other than 4, 5 or 6 yields no view for the cell.
          views = null;
        } else {
          views = new RemoteViews(this.context.getPackageName(), R.layout.item_grid_date_5);
          SharedPreferences prefs = this.service.getSharedPreferences("widget_data_" + this.widgetId, 0);
          // The stored font colour is also copied into the static DateGridServices.instanceCount,
          // which all factories share.
          DateGridServices.instanceCount = prefs.getInt("calendar_font_color", -16776961);
          Objects.toString(this.service.getSharedPreferences("widget_data_" + this.widgetId, 0));
          // Each cell starts with the date text and the today marker hidden; the branches below
          // reveal what the cell needs.
          views.setViewVisibility(R.id.current_date_iv, 8);
          views.setViewVisibility(R.id.tv_date, 8);
          views.setTextViewText(R.id.tv_date, "");
          if (VERSION.SDK_INT >= 31) {
            views.setFloat(R.id.tv_date, "setAlpha", 1.0F);
          }

          // Positions 0 to 6 form the weekday header row and index WEEKDAY_INITIALS directly.
          if (position < 7) {
            views.setViewVisibility(R.id.tv_week_day, 0);
            views.setViewVisibility(R.id.tv_date, 8);
            views.setTextViewText(R.id.tv_week_day, CalendarWidget2.WEEKDAY_INITIALS[position]);
            views.setTextColor(R.id.tv_week_day, prefs.getInt("calendar_font_color", -1));
            if (VERSION.SDK_INT >= 31) {
              views.setFloat(R.id.tv_date, "setAlpha", 0.6F);
            }
          } else {
            views.setViewVisibility(R.id.tv_week_day, 8);
            views.setViewVisibility(R.id.tv_date, 0);
            views.setTextColor(R.id.tv_date, prefs.getInt("calendar_font_color", -1));
            // Leading blank cells keep tv_date visible but with the empty text set above.
            if (position >= 7 + this.startOffset) {
              // The variable holds a zero-based day index here. Example: startOffset 3 and
              // position 10 give index 3, shown as day 1.
              color = position - 7;
              views.setTextViewText(
                  R.id.tv_date, "" + (color - this.startOffset + 1));
              if (color - this.startOffset + 1 == this.today) {
                // position is reused to hold the dot colour picked by theme: 0, 1 or any other
                // value.
                position = prefs.getInt("theme", 0);
                if (position == 0) {
                  position = -62698;
                } else if (position == 1) {
                  position = -16777216;
                } else {
                  position = -483527;
                }

                views.setImageViewBitmap(R.id.current_date_iv, BitmapUtils.createDotBitmap(position, this.context));
                views.setTextColor(R.id.tv_date, -1);
                views.setViewVisibility(R.id.current_date_iv, 0);
              }
            }
          }
        }
      } else {
        // Style 5 hides both the date and the marker in blank cells and attaches a click fill-in
        // intent to every cell.
        views = new RemoteViews(this.context.getPackageName(), R.layout.item_grid_date_5);
        SharedPreferences prefs = this.service.getSharedPreferences("widget_data_" + this.widgetId, 0);
        DateGridServices.instanceCount = prefs.getInt("calendar_font_color", -16776961);
        views.setViewVisibility(R.id.current_date_iv, 8);
        if (VERSION.SDK_INT >= 31) {
          views.setFloat(R.id.tv_date, "setAlpha", 1.0F);
        }

        if (position < 7) {
          views.setViewVisibility(R.id.tv_week_day, 0);
          views.setViewVisibility(R.id.tv_date, 8);
          views.setTextViewText(R.id.tv_week_day, CalendarWidget2.WEEKDAY_INITIALS[position]);
          views.setTextColor(R.id.tv_week_day, prefs.getInt("calendar_font_color", -1));
          if (VERSION.SDK_INT >= 31) {
            views.setFloat(R.id.tv_date, "setAlpha", 0.6F);
          }
        } else {
          views.setViewVisibility(R.id.tv_week_day, 8);
          views.setViewVisibility(R.id.tv_date, 0);
          views.setTextColor(R.id.tv_date, prefs.getInt("calendar_font_color", -1));
          if (position >= this.startOffset + 7) {
            color = position - 7;
            if (color - this.startOffset + 1 == this.today) {
              views.setViewVisibility(R.id.current_date_iv, 0);
              int textColor;
              // Theme 0 pairs its dot with one text colour; any other theme swaps to a different
              // dot and text colour.
              if (prefs.getInt("theme", 0) == 0) {
                views.setImageViewBitmap(R.id.current_date_iv, BitmapUtils.createDotBitmap(-16768428, this.context));
                textColor = -1;
              } else {
                views.setImageViewBitmap(R.id.current_date_iv, BitmapUtils.createDotBitmap(-1, this.context));
                textColor = -16777216;
              }

              views.setTextColor(R.id.tv_date, textColor);
            }

            // Set after the colour logic so that today's cell gets both its number and its
            // highlight.
            views.setTextViewText(R.id.tv_date, "" + (color - this.startOffset + 1));
          } else {
            views.setViewVisibility(R.id.tv_date, 8);
            views.setViewVisibility(R.id.current_date_iv, 8);
          }
        }

        this.service.getSharedPreferences("widget_data_" + this.widgetId, 0);
        String category = "Calendar5";
        // The fill-in intent carries the per-widget update action, the widget id, its name, size
        // and category, and is merged into the click template of the collection when a cell is
        // tapped.
        Intent intent = new Intent();
        intent.setAction("Update_action_" + this.widgetId);
        intent.putExtra("need_update_widget_id", this.widgetId);
        intent.putExtra("widget_name", "Date");
        intent.putExtra("widget_size", "2x2");
        intent.putExtra("CATEGORY", category);
        PendingIntent.getActivity(this.context, 0, intent, 201326592);
        views.setOnClickFillInIntent(R.id.item_layout, intent);
      }
    } else {
      // Style 4 marks today with a fixed text colour and the marker, and dims earlier days.
      views = new RemoteViews(this.context.getPackageName(), R.layout.item_grid_date_4);
      SharedPreferences prefs = this.service.getSharedPreferences("widget_data_" + this.widgetId, 0);
      // Falls back to the current static value, so a widget without a stored colour leaves it
      // unchanged.
      DateGridServices.instanceCount = prefs.getInt("calendar_font_color", DateGridServices.instanceCount);
      views.setViewVisibility(R.id.current_date_iv, 8);
      if (position < 7) {
        views.setViewVisibility(R.id.tv_week_day, 0);
        views.setViewVisibility(R.id.tv_date, 8);
        views.setTextViewText(R.id.tv_week_day, CalendarWidget2.WEEKDAY_INITIALS[position]);
        color = prefs.getInt("calendar_font_color", -1);
        prefs.contains("calendar_font_color");
        Integer.toHexString(color);
        views.setTextColor(R.id.tv_week_day, color);
      } else {
        views.setViewVisibility(R.id.tv_week_day, 8);
        views.setViewVisibility(R.id.tv_date, 0);
        color = prefs.getInt("calendar_font_color", -1);
        prefs.contains("calendar_font_color");
        Integer.toHexString(color);
        views.setTextColor(R.id.tv_week_day, color);
        views.setTextColor(R.id.tv_date, color);
        if (VERSION.SDK_INT >= 31) {
          views.setFloat(R.id.tv_date, "setAlpha", 1.0F);
        }

        if (position >= this.startOffset + 7) {
          color = position - 7;
          views.setTextViewText(R.id.tv_date, "" + (color - this.startOffset + 1));
          if (color - this.startOffset + 1 == this.today) {
            views.setTextColor(R.id.tv_date, -439980);
            views.setViewVisibility(R.id.current_date_iv, 0);
          }

          // Example: with today = 15, day 14 is drawn at 0.3 alpha on API 31 and up, day 15 is
          // highlighted and day 16 is left as is.
          if (color - this.startOffset + 1 < this.today) {
            if (VERSION.SDK_INT >= 31) {
              views.setFloat(R.id.tv_date, "setAlpha", 0.3F);
            }
          }
        } else {
          views.setViewVisibility(R.id.tv_date, 8);
          views.setViewVisibility(R.id.current_date_iv, 8);
        }
      }
    }

    return views;
  }

  @Override
  public final int getViewTypeCount() {
    // A single type is enough because calendarId is fixed per factory, so all cells of one factory
    // use one layout.
    return 1;
  }

  @Override
  public final boolean hasStableIds() {
    return true;
  }

  @Override
  public final void onCreate() {
    Calendar current = Calendar.getInstance();
    // Calendar field 5 is DAY_OF_MONTH, 1 is YEAR and 2 is the zero-based MONTH.
    this.today = current.get(5);
    int currentYear = current.get(1);
    int currentMonth = current.get(2);
    Calendar firstDayOfMonth = Calendar.getInstance();
    // Date counts years from 1900
    firstDayOfMonth.setTime(new Date(currentYear - 1900, currentMonth, 1));
    // Field 7 is DAY_OF_WEEK, where Sunday is 1, so subtracting 1 gives the blank count.
    this.startOffset = firstDayOfMonth.get(7) - 1;
    // The month is passed zero-based, as it was read.
    this.daysInMonth = CalendarWidget2.daysInMonth(currentYear, currentMonth);
  }

  @Override
  public final void onDataSetChanged() {
  }

  @Override
  public final void onDestroy() {
  }
}
