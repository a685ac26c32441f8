/*
 * Builds the RemoteViews for seven calendar widget layouts and pushes them to the
 * AppWidgetManager. The last character of a widget's type tag picks the layout, and a per-widget
 * preferences file "widget_data_<id>" supplies theme, background, border, size and font color.
 * updateWidget first wires the click intents, then draws a theme background for the layout and
 * applies any saved background, border and font color. For layouts 4 to 6 it binds the date grid
 * to DateGridServices; layout 7 instead renders five day bitmaps plus year and month text.
 * Instance fields carry textColor and lastTextColor between calls, and a change in the grid color
 * makes updateWidget run once more.
 */
package com.collection.dalnorio.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.collection.dalnorio.edit.EditActivity;
import com.t.launcher.cool.R;
import com.welrovan.WidgetRefreshTask;

import java.util.Calendar;
import java.util.Random;

import app.launcher.controller.BitmapUtils;

import app.calendar.widget.CalendarWidget2;

public class CalendarWidget extends BaseWidgets {

    /**
     * Indexed by layoutStyle - 1, so styles run from 1 to 7; any other final digit throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int[] layouts = {
            R.layout.calendar_widget_layout_1,
            R.layout.calendar_widget_layout_2,
            R.layout.calendar_widget_layout_3,
            R.layout.calendar_widget_layout_4,
            R.layout.calendar_widget_layout_5,
            R.layout.calendar_widget_layout_6,
            R.layout.calendar_widget_layout_7

    };
    /**
     * Color last sent to the date grid. It starts at -1 and is compared with textColor to decide
     * whether updateWidget runs again.
     */
    public int lastTextColor = -1;
    /**
     * Kept across calls: layouts 3 and 5 do not set it in the first switch, so they reuse the
     * value left by an earlier pass, which is initially -1 (white).
     */
    public int textColor = -1;
    public SharedPreferences prefs;
    /**
     * Saved theme index, default 0. Layout 6 tells 0, 1 and 2 apart; the other layouts only tell 0
     * from anything else.
     */
    public int theme;
    public String background;
    public int fontColor;
    public String borderDrawableName;
    public int borderResId;
    public final String widgetTag;
    public int layoutStyle;
    public int widgetId = -1;
    public int bgColor;
    public Bitmap tileBitmap;
    public float bgAlpha;
    public Bitmap bgBitmap;
    public final Context context;
    public RemoteViews remoteViews;
    public final AppWidgetManager appWidgetManager;

    public CalendarWidget(int widgetId, AppWidgetManager appWidgetManager, Context context, String tag) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        int length = tag.length();
        // Only the final character is parsed, so a tag ending in "4" gives layout 4. A tag ending
        // in a non-digit throws NumberFormatException.
        this.layoutStyle = Integer.parseInt(tag.substring(length - 1, length));
        this.widgetId = widgetId;
        this.widgetTag = tag;
        updateWidget(widgetId, appWidgetManager, context, tag);
    }

    public final void updateWidget(int widgetId, AppWidgetManager appWidgetManager, Context context, String tag) {
        int length = tag.length();
        // Parsed again here because onUpdate passes the type stored for each widget, which may
        // differ from the constructor's tag.
        this.layoutStyle = Integer.parseInt(tag.substring(length - 1, length));
        remoteViews = new RemoteViews(context.getPackageName(), layouts[this.layoutStyle - 1]);
        // One private preferences file per widget id holds every setting read below.
        prefs = context.getSharedPreferences("widget_data_" + widgetId, Context.MODE_PRIVATE);
        background = prefs.getString("background", "bg_def");
        // -1 means no font color was chosen; any other value is an index into colors.
        fontColor = prefs.getInt("font_color", -1);
        theme = prefs.getInt("theme", 0);
        String widgetSize = prefs.getString("widget_size", "widget_size_def");
        if (TextUtils.equals(widgetSize, "4x2")) {
            // The border preference is a name prefix: a "4x2" widget uses the "medium" variant,
            // and every other size uses "small".
            borderDrawableName = prefs.getString("border", "") + "medium";
        } else {
            borderDrawableName = prefs.getString("border", "") + "small";
        }
        // getIdentifier returns 0 when no drawable has that name; the borderResId > 0 check below
        // uses this to skip the border.
        borderResId = context.getResources().getIdentifier(borderDrawableName, "drawable", context.getPackageName());
        Intent wallpaperIntent = new Intent(context, EditActivity.class);
        // Every PendingIntent here uses request code 0, and extras do not make PendingIntents
        // distinct. The per-widget action keeps each widget's editor intent from overwriting
        // another widget's extras under FLAG_UPDATE_CURRENT.
        wallpaperIntent.setAction("Update_action_" + widgetId);
        wallpaperIntent.putExtra("need_update_widget_id", widgetId);
        wallpaperIntent.putExtra("widget_name", "CountDown");
        wallpaperIntent.putExtra("widget_size", prefs.getString("widget_size", ""));
        wallpaperIntent.putExtra("CATEGORY", prefs.getString("type", ""));
        PendingIntent wallpaperPendingIntent = PendingIntent.getActivity(context, 0, wallpaperIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A date's fill-in (CalendarWidgetFactory) adds the editor's action and extras.
        Intent gridIntent = new Intent(context, EditActivity.class);
        gridIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // A template PendingIntent must be mutable so that each grid cell's fill-in intent can be
        // merged into it.
        PendingIntent piBase = PendingIntent.getActivity(context, 0, gridIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // Both the background and the upper grid area open the editor for this widget.
        remoteViews.setOnClickPendingIntent(R.id.rl_bg, wallpaperPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.view_up_grid, wallpaperPendingIntent);
        remoteViews.setPendingIntentTemplate(R.id.grid_date, piBase);
        // From here on the widget's own context is used, not the caller's
        switch (this.layoutStyle) {
            case 1: {
                if (theme == 0) {
                    bgBitmap = BitmapUtils.loadRoundedResource(this.context, R.drawable.bg_2, R.dimen.dp_20);
                    // -16777216 is opaque black (0xFF000000) and -1 is opaque white; these are the
                    // two text colors used throughout.
                    textColor = -16777216;
                } else {
                    textColor = -1;
                    bgBitmap = BitmapUtils.loadRoundedResource(this.context, R.drawable.bg_1, R.dimen.dp_20);
                }
                remoteViews.setImageViewBitmap(R.id.iv_bg, bgBitmap);
                break;
            }
            case 2: {
                // Layout 2 does not load an image: it paints a solid 150dp square in the theme
                // color and then rounds it.
                bgBitmap = Bitmap.createBitmap(this.context.getResources().getDimensionPixelOffset(R.dimen.dp_150), this.context.getResources().getDimensionPixelOffset(R.dimen.dp_150), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bgBitmap);
                Paint prxPaint = new Paint();
                int color;
                if (theme == 0) {
                    color = 0xFF18465D;
                } else {
                    color = 0xFFEB0081;
                }
                prxPaint.setColor(color);
                textColor = -1;
                Rect rect = new Rect(0, 0, this.context.getResources().getDimensionPixelOffset(R.dimen.dp_150), this.context.getResources().getDimensionPixelOffset(R.dimen.dp_150));
                canvas.drawRect(rect, prxPaint);
                bgBitmap = BitmapUtils.roundCorners(R.dimen.dp_20, this.context, bgBitmap);
                remoteViews.setImageViewBitmap(R.id.iv_bg, bgBitmap);
                break;
            }
            case 3: {
                if (theme == 0) {
                    // The decoded bitmap is shown only when the background preference is "bg_gif";
                    // otherwise the resource is set directly, unrounded.
                    bgBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bg_calendar_white);
                    remoteViews.setImageViewResource(R.id.iv_bg, R.drawable.bg_calendar_white);
                    // Text colors are set directly here and textColor is left alone, so the later
                    // color pass for layout 3 overrides them only when textColor is not -1.
                    remoteViews.setTextColor(R.id.week_day_tv, -16777216);
                    remoteViews.setTextColor(R.id.day_of_month_tv, -62698);
                    remoteViews.setTextColor(R.id.year_and_month_tv, -16777216);
                } else {
                    bgBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bg_calendar_deep);
                    remoteViews.setImageViewResource(R.id.iv_bg, R.drawable.bg_calendar_deep);
                    remoteViews.setTextColor(R.id.week_day_tv, -1);
                    remoteViews.setTextColor(R.id.day_of_month_tv, -1);
                    remoteViews.setTextColor(R.id.year_and_month_tv, -1);
                }
                break;
            }
            case 4: {
                if (theme == 0) {
                    bgBitmap = BitmapUtils.loadRoundedResource(this.context, R.drawable.bg_2, R.dimen.dp_20);
                    textColor = -16777216;
                    bgColor = -16777216;
                    // bgColor and bgAlpha feed the translucent tv_bg color, which is computed
                    // after the font color is applied.
                    bgAlpha = .05f;
                    remoteViews.setImageViewBitmap(R.id.iv_bg, bgBitmap);
                } else {
                    textColor = -1;
                    bgColor = -1;
                    bgAlpha = .2f;
                    bgBitmap = BitmapUtils.loadRoundedResource(this.context, R.drawable.bg_1, R.dimen.dp_20);
                    remoteViews.setImageViewBitmap(R.id.iv_bg, bgBitmap);

                }
                break;
            }
            case 5: {
                int background;
                if (theme == 0) {
                    background = R.drawable.bg_calendar_5_1;
                } else {
                    background = R.drawable.bg_calendar_5_2;
                }
                // Layout 5 sets no textColor here, so the value from earlier passes carries into
                // the grid.
                bgBitmap = BitmapUtils.loadRoundedResource(this.context, background, R.dimen.dp_20);
                remoteViews.setImageViewBitmap(R.id.iv_bg, bgBitmap);
                break;
            }
            case 6: {
                if (theme == 1) {
                    tileBitmap = BitmapUtils.loadRoundedResource(this.context, R.drawable.bg_calendar_6_2, R.dimen.dp_16);
                    textColor = -1;
                } else if (theme == 2) {
                    tileBitmap = BitmapUtils.loadRoundedResource(this.context, R.drawable.bg_calendar_6_3, R.dimen.dp_16);
                    textColor = -1;
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bg_2);
                    Matrix matrix = new Matrix();
                    // The default theme stretches bg_2 to twice its width before rounding it.
                    matrix.postScale(2, 1);
                    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    tileBitmap = BitmapUtils.roundCorners(R.dimen.dp_20, this.context, scaledBitmap);
                    textColor = -16777216;
                }
                remoteViews.setImageViewBitmap(R.id.iv_bg, tileBitmap);
                // bgBitmap points at the tile so that the "bg_gif" branch below can show it.
                bgBitmap = tileBitmap;
                remoteViews.setTextColor(R.id.year_and_month_tv, textColor);
                remoteViews.setTextColor(R.id.week_day_tv, textColor);
                remoteViews.setTextColor(R.id.tv_bg, textColor);
                remoteViews.setTextColor(R.id.year_and_month_tv, textColor);
                break;
            }
            case 7: {
                Bitmap rounded = BitmapUtils.createRoundedPlaceholder(this.context);
                bgBitmap = rounded;
                remoteViews.setImageViewBitmap(R.id.iv_bg, rounded);
                // Layout 7 starts from a fixed text color regardless of theme; a saved font color
                // can still replace it.
                textColor = 0xFFF9DF92;
                remoteViews.setTextColor(R.id.year_tv, textColor);
                remoteViews.setTextColor(R.id.day_of_month_tv, textColor);
                break;
            }
        }

        // "bg_def" keeps the layout's own background, and "bg_gif" sets the bitmap built above
        // again. Any other value names a drawable, which is loaded and rounded with dp_20.
        if (!TextUtils.equals(background, "bg_def")) {
            if (TextUtils.equals(background, "bg_gif")) {
                remoteViews.setImageViewBitmap(R.id.iv_bg, bgBitmap);
            } else {
                Bitmap bitmap = loadRoundedBitmap(this.context, background);
                remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap);
            }
        }

        // 0 means the border name did not resolve to a drawable.
        if (borderResId > 0) {
            Bitmap bitmap = BitmapUtils.loadRoundedResource(this.context, borderResId, R.dimen.dp_18);
            remoteViews.setImageViewBitmap(R.id.iv_border, bitmap);
        }
        if (fontColor != -1) {
            // A palette entry equal to -1 (white, index 0) keeps the layout's color; fontColor 1,
            // for example, gives black. A saved index outside 0 to 19 throws.
            textColor = colors[fontColor] == -1 ? textColor : colors[fontColor];
        }
        // Layout 7 has no case here because its color goes into the bitmaps rendered below.
        switch (layoutStyle) {
            case 1:
            case 2: {
                remoteViews.setTextColor(R.id.week_day_tv, textColor);
                remoteViews.setTextColor(R.id.day_of_month_tv, textColor);
                remoteViews.setTextColor(R.id.year_and_month_tv, textColor);
                break;
            }
            case 3: {
                // This keeps the colors set by layout 3's theme branch when no color has been
                // chosen.
                if (textColor != -1) {
                    remoteViews.setTextColor(R.id.week_day_tv, textColor);
                    remoteViews.setTextColor(R.id.day_of_month_tv, textColor);
                    remoteViews.setTextColor(R.id.year_and_month_tv, textColor);
                }
                break;
            }
            case 4:
            case 6: {
                remoteViews.setTextColor(R.id.week_day_tv, textColor);
                remoteViews.setTextColor(R.id.year_and_month_tv, textColor);
                remoteViews.setTextColor(R.id.tv_bg, textColor);
                break;
            }
            case 5: {
                remoteViews.setTextColor(R.id.year_and_month_tv, textColor);
                break;
            }
        }

        // Used only to vary the adapter intent's MIME type below.
        Random random = new Random();
        if (layoutStyle == 4) {
            // The clamped alpha is packed into the top byte over bgColor's RGB. For example,
            // bgAlpha 0.05 with black gives (int) 12.75 = 12, so 0x0C000000; 0.2 with white gives
            // 51, so 0x33FFFFFF.
            remoteViews.setTextColor(R.id.tv_bg, (Math.min(255, Math.max(0, (int) (bgAlpha * 255))) << 24) + (bgColor & 0xFFFFFF));
            Intent rvIntent = new Intent(this.context, DateGridServices.class);
            // The data holds the widget id, and the type is a random number from 0 to 999. The
            // intent therefore usually differs from the previous call's intent under
            // Intent.filterEquals.
            rvIntent.setDataAndType(Uri.parse(widgetId + ""), String.valueOf(random.nextInt(1000)));
            rvIntent.setAction("calendar_grid_view_" + widgetId);
            rvIntent.putExtra("calendar_id", layoutStyle);
            rvIntent.putExtra("font_color", textColor);
            // The chosen color is also stored synchronously as "calendar_font_color" in the
            // widget's preferences.
            prefs.edit().putInt("calendar_font_color", textColor).commit();
            remoteViews.setRemoteAdapter(widgetId, R.id.grid_date, rvIntent);
            // The widget-id overload and the plain overload both bind the same intent to
            // grid_date.
            remoteViews.setRemoteAdapter(R.id.grid_date, rvIntent);
            // When the color changed, updateWidget runs once more; with unchanged preferences that
            // pass computes the same textColor and stops. Because remoteViews is a field, the rest
            // of this call then works on the views built by the nested call, so the widget is
            // pushed twice.
            if (lastTextColor != textColor) {
                lastTextColor = textColor;
                updateWidget(widgetId, this.appWidgetManager, this.context, tag);
            }
        } else if (layoutStyle == 5) {
            Intent rvIntent = new Intent(this.context, DateGridServices.class);
            rvIntent.setDataAndType(Uri.parse(widgetId + ""), String.valueOf(random.nextInt(1000)));
            rvIntent.setAction("calendar_grid_view_" + widgetId);
            rvIntent.putExtra("calendar_id", layoutStyle);
            // Layouts 5 and 6 also pass the widget id as an extra, which layout 4 does not.
            rvIntent.putExtra("widget_id", widgetId);
            rvIntent.putExtra("font_color", textColor);
            prefs.edit().putInt("calendar_font_color", textColor).commit();
            remoteViews.setRemoteAdapter(R.id.grid_date, rvIntent);
            if (lastTextColor != textColor) {
                lastTextColor = textColor;
                updateWidget(widgetId, this.appWidgetManager, this.context, tag);
            }
        }else if (layoutStyle == 6) {
            Intent rvIntent = new Intent(this.context, DateGridServices.class);
            rvIntent.setAction("calendar_grid_view_" + widgetId);
            rvIntent.setDataAndType(Uri.parse(widgetId + ""), String.valueOf(random.nextInt(1000)));
            rvIntent.putExtra("calendar_id", layoutStyle);
            rvIntent.putExtra("widget_id", widgetId);
            rvIntent.putExtra("font_color", textColor);
            prefs.edit().putInt("calendar_font_color", textColor).commit();
            remoteViews.setRemoteAdapter(R.id.grid_date, rvIntent);
            // This is the same single re-run on a color change as for layouts 4 and 5.
            if (lastTextColor != textColor) {
                lastTextColor = textColor;
                updateWidget(widgetId, this.appWidgetManager, this.context, tag);
            }
        }

        // Layout 7 shows today in the middle, with two days on each side.
        if (layoutStyle == 7) {
            Calendar calendar = Calendar.getInstance();
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int weekOfDayToday = calendar.get(Calendar.DAY_OF_WEEK);
            // add rolls over months and years: on March 1, for example, stepping back one day
            // gives the last day of February and its weekday.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            int weekOfDayLast1 = calendar.get(Calendar.DAY_OF_WEEK);
            int lastOfMonth1 = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            int weekOfDayLast2 = calendar.get(Calendar.DAY_OF_WEEK);
            int last2OfMonth2 = calendar.get(Calendar.DAY_OF_MONTH);
            // From two days back, +3 lands on tomorrow, and the next +1 on the day after.
            calendar.add(Calendar.DAY_OF_MONTH, 3);
            int weekOfDayNext1 = calendar.get(Calendar.DAY_OF_WEEK);
            int next1OfMonth1 = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            int weekOfDayNext2 = calendar.get(Calendar.DAY_OF_WEEK);
            int next2OfMonth2 = calendar.get(Calendar.DAY_OF_MONTH);
            String day;
            String mDay;
            // Days below 10 are zero-padded, so 5 becomes "05".
            if (dayOfMonth >= 10) {
                mDay = String.valueOf(dayOfMonth);
            } else {
                mDay = "0" + dayOfMonth;
            }
            // DAY_OF_WEEK runs from 1 to 7, so subtracting 1 gives indexes 0 to 6 into
            // WEEKDAY_NAMES, and the % 7 below leaves that range unchanged. substring(0, 3) needs
            // names at least three characters long.
            Bitmap bitmap = CalendarWidget2.createCircleDateBitmap(this.context, textColor, CalendarWidget2.WEEKDAY_NAMES[weekOfDayToday - 1].substring(0, 3), mDay);
            Bitmap last;
            if (lastOfMonth1 < 10) {
                day = "0" + lastOfMonth1;
            } else {
                day = String.valueOf(lastOfMonth1);
            }
            last = CalendarWidget2.createWeekColumnBitmap(this.context, textColor, CalendarWidget2.WEEKDAY_NAMES[(weekOfDayLast1 - 1) % 7].substring(0, 3), day);
            Bitmap week1 = CalendarWidget2.createWeekColumnBitmap(this.context, textColor, CalendarWidget2.WEEKDAY_NAMES[(weekOfDayLast2 - 1) % 7].substring(0, 3), last2OfMonth2 < 10 ? "0" + last2OfMonth2 : String.valueOf(last2OfMonth2));
            Bitmap week2 = CalendarWidget2.createWeekColumnBitmap(this.context, textColor, CalendarWidget2.WEEKDAY_NAMES[(weekOfDayNext1 - 1) % 7].substring(0, 3), next1OfMonth1 < 10 ? "0" + next1OfMonth1 : String.valueOf(next1OfMonth1));
            Bitmap week3 = CalendarWidget2.createWeekColumnBitmap(this.context, textColor, CalendarWidget2.WEEKDAY_NAMES[(weekOfDayNext2 - 1) % 7].substring(0, 3), next2OfMonth2 < 10 ? "0" + next2OfMonth2 : String.valueOf(next2OfMonth2));
            if (layoutStyle == 7) {
                // Slots: left holds two days back, last holds yesterday, current holds today, next
                // holds tomorrow and right holds the day after.
                remoteViews.setImageViewBitmap(R.id.current_iv, bitmap);
                remoteViews.setImageViewBitmap(R.id.left_iv, week1);
                remoteViews.setImageViewBitmap(R.id.right_iv, week3);
                remoteViews.setImageViewBitmap(R.id.next_iv, week2);
                remoteViews.setImageViewBitmap(R.id.last_iv, last);
                // The year and month are shown as rendered bitmaps instead of in their text views.
                remoteViews.setViewVisibility(R.id.month_tv, View.GONE);
                remoteViews.setViewVisibility(R.id.year_tv, View.GONE);
                remoteViews.setViewVisibility(R.id.month_iv, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.year_iv, View.VISIBLE);
                Calendar calendar2 = Calendar.getInstance();
                int year = calendar2.get(Calendar.YEAR);
                // MONTH is 0-based, so it indexes MONTH_NAMES from 0 to 11.
                int month = calendar2.get(Calendar.MONTH);
                Typeface mTypeface = null;
                try {
                    mTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/NewYorkSmall-RegularItalic.otf");
                } catch (Exception e) {
                    // fall back to the default typeface
                }
                // The year is rendered as its decimal string at size sp_12, in textColor.
                Bitmap bmYear = BitmapUtils.renderText(year + "", mTypeface, this.context.getResources().getDimensionPixelSize(R.dimen.sp_12), textColor);
                mTypeface = null;
                try {
                    mTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/NewYorkSmall-Bold.otf");
                } catch (Exception e) {
                    // fall back to the default typeface
                }
                Bitmap bmMonth = BitmapUtils.renderText(CalendarWidget2.MONTH_NAMES[month] + "", mTypeface, this.context.getResources().getDimensionPixelSize(R.dimen.sp_24), textColor);
                remoteViews.setImageViewBitmap(R.id.year_iv, bmYear);
                remoteViews.setImageViewBitmap(R.id.month_iv, bmMonth);
            }
        }

        // The push happens for every layout. The data-changed notice then makes any adapter bound
        // to grid_date reload its items.
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
        appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.grid_date);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // AppWidgetProvider.onReceive dispatches standard widget broadcasts, such as update and
        // delete, to onUpdate and onDeleted.
        intent.getAction();
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each widget is drawn with the type saved for it, as its own layout.
        for (int i : appWidgetIds) {
            // The stored "type" falls back to this instance's widgetTag, and its last character
            // picks each widget's layout.
            updateWidget(i, appWidgetManager, context, context.getSharedPreferences("widget_data_" + i, Context.MODE_PRIVATE).getString("type", widgetTag));
        }
        final int n = appWidgetIds.length;
        // The no-argument Handler binds to the calling thread's Looper. A 0 ms delay runs each
        // refresh task after this callback returns.
        Handler handler = new Handler();
        for (int j = 0; j < n; j++) {
            int appWidgetId = appWidgetIds[j];
            handler.postDelayed(new WidgetRefreshTask(this, context, appWidgetManager, appWidgetId, handler), 0);
        }
    }
}
