/*
 * Builds and pushes one home-screen count-down widget entirely from its constructor. It reads the
 * widget's own preferences and picks a layout and background from the style string. It then
 * applies border, text colour, photo, title and target date, and hands the RemoteViews to
 * AppWidgetManager. When the saved date has passed and the widget counts down, a repeating event
 * moves forward and is written back, so the next build starts from the new date.
 */
package widget.countdown;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.iconshape.PrefUtils2;
import app.launcher.controller.BitmapUtils;

import com.t.launcher.cool.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class CountDownWidgetBuilder {
    public final String drawableName;
    public String dateText;
    public int textColor;
    public int targetYear;
    public int targetMonth;
    public int targetDay;

    public CountDownWidgetBuilder(Context context, int appWidgetId, String style) {
        int[] layoutRess = new int[]{R.layout.count_down_widget_1,
                R.layout.count_down_widget_2,
                R.layout.count_down_widget_3,
                R.layout.count_down_widget_4,
                R.layout.count_down_widget_5,
                R.layout.count_down_widget_6,
        };

        // Each widget id gets its own preferences file, so several count-down widgets keep
        // separate settings.
        SharedPreferences prefs = context.getSharedPreferences("widget_data_" + appWidgetId, Context.MODE_PRIVATE);
        boolean isCountDown = prefs.getBoolean("is_count_down", true);
        String title = prefs.getString("title", "");
        String dateSaved = prefs.getString("target_date", "");
        String backgroundName = prefs.getString("background", "");
        int themeIndex = prefs.getInt("theme", 0);
        String photo = prefs.getString("photo", "");
        String sizeKey = prefs.getString("widget_size", "widget_size_def");
        // The border name gets the medium suffix only for the 4x2 size; any other size, the
        // default included, uses small.
        if(TextUtils.equals(sizeKey,"4x2")){
            this.drawableName = prefs.getString("border", "") + "medium";
        }else{
            this.drawableName = prefs.getString("border", "") + "small";
        }
        int fontColor = prefs.getInt("font_color", -1);
        int eventRepeat = prefs.getInt("event_repeat", -1);

        // target_date holds eight digits: year, 1-based month, day. A non-empty value shorter than
        // eight characters, or one with non-digits, throws here. An empty value leaves all three
        // fields at 0.
        if (!TextUtils.isEmpty(dateSaved)) {
            this.targetYear = Integer.parseInt(dateSaved.substring(0, 4));
            this.targetMonth = Integer.parseInt(dateSaved.substring(4, 6));
            this.targetDay = Integer.parseInt(dateSaved.substring(6, 8));
        }
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, unlike targetMonth.
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        Date currentDate = new Date(currentYear, currentMonth, currentDay);

        // getIdentifier returns 0 when no drawable has this name, and that skips the border step
        // below.
        int resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        String packageName = context.getPackageName();
        // An unknown style keeps the first layout, and the second switch then leaves
        // backgroundColorIndex at -1, so no background is set.
        int layoutResId = layoutRess[0];
        switch (style) {
            case "CountDown1":
                layoutResId = R.layout.count_down_widget_1;
                break;
            case "CountDown2":
                layoutResId = R.layout.count_down_widget_2;
                break;
            case "CountDown3":
                layoutResId = R.layout.count_down_widget_3;
                break;
            case "CountDown4":
                layoutResId = R.layout.count_down_widget_4;
                break;
            case "CountDown5":
                layoutResId = R.layout.count_down_widget_5;
                break;
            case "CountDown6":
                layoutResId = R.layout.count_down_widget_6;
                break;
        }
        RemoteViews views = new RemoteViews(packageName, layoutResId);
        Intent intentDateUpdate = new Intent();
        intentDateUpdate.setAction("com.collection.dalnorio.edit.EditActivity");
        intentDateUpdate.putExtra("need_update_widget_id", appWidgetId);
        intentDateUpdate.putExtra("widget_name", "CountDown");
        intentDateUpdate.putExtra("widget_size", prefs.getString("widget_size", ""));
        intentDateUpdate.putExtra("CATEGORY",prefs.getString("type", ""));
        // Using appWidgetId as request code keeps a distinct PendingIntent per widget;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one.
        PendingIntent pendingItemIntent = PendingIntent.getActivity(context, appWidgetId, intentDateUpdate,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.rl_bg, pendingItemIntent);
        // Only negative themes are clamped; styles 5 and 6 index two-entry arrays, so theme must
        // be 0 or 1 for them.
        themeIndex = Math.max(0, themeIndex);
        int backgroundColorIndex = -1;
        switch (style) {
            case "CountDown1":
                backgroundColorIndex = 0;
                break;
            case "CountDown2":
                backgroundColorIndex = 1;
                break;
            case "CountDown3":
                backgroundColorIndex = 2;
                break;
            case "CountDown4":
                backgroundColorIndex = -1;
                break;
            case "CountDown5":
                backgroundColorIndex = 3;
                break;
            case "CountDown6":
                backgroundColorIndex = 4;
                break;
        }
        Bitmap bitmap;
        switch (backgroundColorIndex) {
            case 0:
                int width = context.getResources().getDimensionPixelSize(R.dimen.dp_150);
                int height = context.getResources().getDimensionPixelSize(R.dimen.dp_38);
                float radius = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
                // Corner radii come in x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the top two corners are rounded.
                float[] radiusArr = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
                int[] colors = HandleKeyListener.gradientColors[themeIndex];

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColors(new int[]{colors[0], colors[1]});
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setCornerRadii(radiusArr);

                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                gradientDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                gradientDrawable.draw(canvas);
                views.setImageViewBitmap(R.id.iv_top, bitmap);
                textColor = Color.BLACK;
                break;
            case 1:
                if (themeIndex == 0) {
                    views.setImageViewResource(R.id.iv_bg, R.drawable.bg_count_down_2_1);
                    textColor = Color.WHITE;
                } else {
                    views.setImageViewResource(R.id.iv_bg, R.drawable.bg_count_down_2_2);
                    textColor = Color.BLACK;
                }
                break;
            case 2:
                views.setImageViewResource(R.id.iv_bg, (themeIndex == 0) ? R.drawable.bg_count_down_3_1
                        : R.drawable.bg_count_down_3_2);
                textColor = Color.WHITE;
                break;
            case 3:
                int[] drawRes_5 = new int[]{R.drawable.bg_count_down_5_1,
                        R.drawable.bg_count_down_5_2,
                };
                bitmap = PrefUtils2.decodeBitmap(context, drawRes_5[themeIndex], context,
                        R.dimen.dp_20);
                if (themeIndex == 0) {
                    textColor = Color.WHITE;
                }
                if (themeIndex == 1) {
                    textColor = Color.BLACK;
                }
                views.setImageViewBitmap(R.id.iv_bg, bitmap);
                break;
            case 4:
                int[] drawRes_6 = new int[]{R.drawable.bg_2, R.drawable.bg_1};
                bitmap = PrefUtils2.decodeBitmap(context, drawRes_6[themeIndex], context,
                        R.dimen.dp_20);
                switch (themeIndex) {
                    case 0:
                        textColor = Color.BLACK;
                        break;
                    case 1:
                        textColor = Color.WHITE;
                        break;
                }
                views.setImageViewBitmap(R.id.iv_bg, bitmap);
                break;
            // CountDown4 lands here, so no background is set and textColor keeps its field value,
            // 0 on a fresh builder.
            default:
                break;
        }
        // Any background other than bg_def and bg_gif replaces the style's iv_bg image with the
        // drawable of that name.
        if (!TextUtils.equals(backgroundName, "bg_def") && !TextUtils.equals(backgroundName, "bg_gif")) {
            bitmap = PrefUtils2.decodeBitmap(context, context.getResources().getIdentifier(backgroundName, "drawable", context.getPackageName()), context,
                    R.dimen.dp_20);
            views.setImageViewBitmap(R.id.iv_bg, bitmap);
        }

        // set border
        if (resId > 0) {
            int border = R.dimen.dp_18;
            // CountDown6 passes a smaller dimension for its border bitmap than the other styles.
            if (style.equals("CountDown6")) {
                border = R.dimen.dp_16;
            }
            bitmap = PrefUtils2.decodeBitmap(context, resId, context, border);
            views.setImageViewBitmap(R.id.iv_border, bitmap);
        }

        // A font_color that getFontColor maps to -1 keeps the style's colour; any other result
        // overrides it.
        textColor = (com.bumptech.glide.f.getFontColor(fontColor) == -1) ? textColor : com.bumptech.glide.f.getFontColor(fontColor);
        // With no custom colour, CountDown4 sets no text colour at all and keeps the layout's own
        // colours.
        if (!(com.bumptech.glide.f.getFontColor(fontColor) == -1 && TextUtils.equals(style, "CountDown4"))) {
            views.setTextColor(R.id.date_tv, textColor);
            if (style.equals("CountDown1")) {
                views.setTextColor(R.id.tv_title, textColor);
                views.setTextColor(R.id.tv_days, textColor);
            } else if (style.equals("CountDown6")) {
                views.setTextColor(R.id.num_day_tv, textColor);
            }
        }
        if (style.equals("CountDown6")) {
            // Otherwise the photo is read by name from the app's private files. If opening or
            // decoding fails, the bitmap stays null and is still passed on.
            if (TextUtils.equals(photo, "photo_path_def")) {
                views.setImageViewResource(R.id.img_count_down, R.mipmap.photo_def_count_down_6);
            } else {
                bitmap = null;
                try (FileInputStream fis = context.openFileInput(photo)) {
                    bitmap = BitmapFactory.decodeStream(fis);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                views.setImageViewBitmap(R.id.img_count_down, BitmapUtils.prepareBitmap(bitmap));
            }
        }
        // An empty title leaves the layout's default text in place.
        if (!title.equals("")) {
            views.setTextViewText(R.id.tv_title, title);
        }

        if (!dateSaved.equals("")) {
            // Both calendars carry the current time of day, and targetCalendar is created later.
            // So on the target day itself, calendar is not after it, and the date counts as passed
            // only from the next day.
            Calendar targetCalendar = Calendar.getInstance();
            targetCalendar.set(this.targetYear, this.targetMonth - 1, this.targetDay);
            if (calendar.after(targetCalendar) && isCountDown) {
                // eventRepeat 1 adds 7 days, 2 adds one month and 3 adds one year. Any other value
                // leaves the date unchanged, but it is still normalised and saved.
                switch (eventRepeat) {
                    case 1:
                        this.targetDay += 7;
                        break;
                    case 2:
                        this.targetMonth++;
                        break;
                    case 3:
                        int tempYear = this.targetYear;
                        int deltaYear = 1;
                        int tempMonth = this.targetMonth - 1;
                        int tempDay = this.targetDay;
                        // A 29 February date moves on to the next leap year.
                        if (tempMonth == 1 && tempDay == 29) {
                            boolean isLeap = (tempYear % 4 == 0 && tempYear % 100 != 0) || tempYear % 400 == 0;
                            deltaYear = isLeap ? 4 : 1;
                        }
                        this.targetYear = tempYear + deltaYear;
                        break;
                }
                // Calendar is lenient, so overflowing fields roll over when read back. Day 28 plus
                // 7 in a 30-day month becomes day 5 of the next month. Adding a month to day 31
                // when the next month has 30 days gives day 1 of the month after.
                targetCalendar.set(this.targetYear, this.targetMonth - 1, this.targetDay);
                this.targetYear = targetCalendar.get(Calendar.YEAR);
                this.targetMonth = targetCalendar.get(Calendar.MONTH) + 1;
                this.targetDay = targetCalendar.get(Calendar.DAY_OF_MONTH);
                SharedPreferences.Editor editor = prefs.edit();
                // Saved in the same eight-digit layout the parser above reads; commit writes
                // synchronously before the widget is pushed.
                editor.putString("target_date", String.format(Locale.US, "%04d%02d%02d", this.targetYear, this.targetMonth, this.targetDay));
                editor.commit();
            }
            // CountDown4 puts spaces around the dashes; the other styles keep them tight.
            if (style.equals("CountDown4")) {
                dateText = String.format("%d - %s - %s", this.targetYear, String.format("%02d", this.targetMonth),
                        String.format("%02d", this.targetDay));
            } else {
                dateText = String.format("%d-%s-%s", this.targetYear, String.format("%02d", this.targetMonth),
                        String.format("%02d", this.targetDay));
            }
            views.setTextViewText(R.id.date_tv, dateText);

            Date targetDate = new Date(this.targetYear, this.targetMonth - 1, this.targetDay);
            int numDays = HandleKeyListener.daysBetween(currentDate, targetDate);
            Objects.toString(currentDate);
            targetDate.toString();
            // The absolute value shows the same count whether the target lies ahead or behind.
            views.setTextViewText(R.id.num_day_tv, "" + Math.abs(numDays));
        }
        // The rendered views reach the home screen only through this call.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
    }
}
