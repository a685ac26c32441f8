/*
 * Fills a widget preview frame for one of several visual styles: each bindStyle method looks up
 * child views by id and loads images named for that style, while bindStyleOne also shows the date,
 * hours left in the day, memory use and battery state. Images come either from loadCachedBitmap,
 * which reads files under the "widget_res/WidgetSet/<type>" folder, or from
 * DialogViewInflater.loadWidgetImage with widgetCfg. Weather flows from refreshWeather, which
 * reads saved weather and starts a request tagged 102, to asyncRequestSuccess, which saves the
 * reply and hands it to a background runner; updateWeather and bindWeather draw saved weather by
 * styleMode. The constructor sets no fields, so context, prefs, widgetCfg, weekNames, monthNames,
 * dayIcons and styleMode must be assigned before binding or attaching. Attach and detach pair the
 * preference listener and the battery receiver, with batteryRegistered tracking whether the
 * receiver is currently registered.
 */
package app.widget3;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.click.TaggedHolder;
import app.media.picker.PhotoPickerHelper;
import app.widget2.TaskRunner;

import com.android.wallpaper.module.FileUtils;
import com.lib.request.PrefUtils;
import com.welrovan.DialogViewInflater;
import com.t.launcher.cool.R;
import com.weather.widget.AsyncRequestListener;
import com.weather.widget.ForecastItem;
import com.weather.widget.HourlyItem;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherRequestTask;
import com.weather.widget.WidgetWeatherActivity;
import com.dalnorio.lib.base.bean.WidgetCfgBean;

import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class WidgetPreviewView extends FrameLayout implements AsyncRequestListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Used for file lookup, preferences, system services and receiver registration; it must be
     * assigned before any bind or attach call, since the constructor leaves it null.
     */
    public Context context;
    /**
     * Picks the branch in bindWeather, switches getWeatherIcon to the hourly icon table when 3,
     * and is passed to CalendarAdapter in bindStyleTwo.
     */
    public int styleMode;

    public ImageView timeProgressIcon;
    public ImageView todayIcon;
    /**
     * bindWeather mode 4 writes indices 0 through 6, so the array must be created by the caller
     * with a length of at least 7.
     */
    public ImageView[] dayIcons;
    public ImageView ramIcon;
    public ImageView pictureSaveIcon;
    public ImageView saveStateIcon;
    public TextView dateTv;
    public TextView titleTv;
    public TextView subtitleTv;
    public TextView hintTv;
    public TextView dayTv;
    public TextView weekTv;
    public TextView monthTv;
    public TextView temperatureTv;
    public TextView locationTv;
    public TextView temperatureRangeTv;
    public TextView descriptionTv;
    public TextView remainTimesTv;
    public TextView remainTimesLabel;
    public TextView ramTv;
    public TextView timeDescriptionTv;
    public TextView timeDescriptionLabel;
    public TextView weekLabel1;
    public TextView weekLabel2;
    public TextView weekLabel3;
    public TextView weekLabel4;
    public TextView weekLabel5;
    public TextView dayLabel1;
    public TextView dayLabel2;
    public TextView dayLabel3;
    public TextView dayLabel4;
    public TextView dayLabel5;
    public TextView extraTv1;
    public TextView extraTv2;
    public TextView extraTv3;
    public TextView extraTv4;
    public TextView extraTv5;
    public TextView extraTv6;
    public TextView extraTv7;
    public TextView extraTv8;
    public TextView extraTv9;
    public ImageView mainIcon;
    public ImageView slotIcon0;
    public ImageView slotIcon1;
    public ImageView slotIcon2;
    public ImageView slotIcon3;
    public ImageView slotIcon4;
    public ImageView slotIcon5;
    public ImageView slotIcon6;
    public ImageView slotIcon7;
    public ImageView slotIcon8;
    public ImageView slotIcon9;
    public ImageView slotIcon10;
    public ImageView slotIcon11;
    public ImageView slotIcon12;
    public ImageView slotIcon13;
    public ImageView slotIcon14;
    public ImageView slotIcon15;
    public ImageView slotIcon16;
    public ImageView slotIcon17;
    public ImageView slotIcon18;
    public ImageView slotIcon19;
    public ImageView slotIcon20;
    public ImageView slotIcon21;
    public ImageView slotIcon22;
    public ImageView slotIcon23;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one and cut to three characters, so it needs seven
     * entries starting with Sunday, each at least three characters long.
     */
    public String[] weekNames;
    /**
     * Indexed by the zero-based Calendar.MONTH, so it needs twelve entries starting with January,
     * each at least three characters long.
     */
    public String[] monthNames;
    /**
     * Its type picks the cache folder in loadCachedBitmap and it is passed to every
     * loadWidgetImage call.
     */
    public WidgetCfgBean widgetCfg;
    /**
     * Must be assigned before the view is attached, because onAttachedToWindow writes to it and
     * registers this view as its listener.
     */
    public SharedPreferences prefs;
    /**
     * Holds the weather read at the start of refreshWeather; a null value there stops the refresh
     * early.
     */
    public WeatherInfo weatherCache;
    /**
     * Created lazily by bindStyleOne and then reused, so onAttachedToWindow can register it again
     * after a detach without creating a new one.
     */
    private BroadcastReceiver batteryReceiver;
    /**
     * Keeps registration and unregistration paired; Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private boolean batteryRegistered;

    /**
     * Only builds the frame; the caller must set the public fields before using the view.
     */
    public WidgetPreviewView(Context context) {
        super(context);
    }

    /**
     * Resolves <dir>/WidgetSet/<widgetType>/<resourceName> and decodes it. Only the widget folder
     * is checked for existence; a missing file inside it raises FileNotFoundException, which the
     * catch turns into null. BitmapFactory.decodeStream also returns null for data it cannot
     * decode, so callers must treat null as "no image".
     */
    public static Bitmap loadCachedBitmap(Context ctx, String widgetType, String resourceName) {
        File downloadDir = PrefUtils.Companion.getDir(ctx, "widget_res");
        File widgetDir = new File(new File(downloadDir, "WidgetSet"), widgetType);
        File resourceFile = new File(widgetDir, resourceName);
        if (!widgetDir.exists()) {
            return null;
        }
        try {
            FileInputStream fin = new FileInputStream(resourceFile);
            Bitmap bmp = BitmapFactory.decodeStream(fin);
            fin.close();
            return bmp;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Draws an anti-aliased, unfilled arc on a 112 by 112 bitmap, inset 8 pixels on every side so
     * the stroke is not cut off at the edges. The arc starts at the top (-90 degrees) and runs
     * clockwise for a positive sweepAngle; 180 gives the right half. The radius argument sets the
     * stroke width, not the arc size. Color.parseColor throws IllegalArgumentException for strings
     * it cannot read, such as a name it does not know.
     */
    public static Bitmap createArcBitmap(WidgetPreviewView view, float radius, float sweepAngle, String color) {
        int size = 112;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius);
        int margin = 8;
        int bound = size - margin;
        RectF rectF = new RectF(margin, margin, bound, bound);
        canvas.drawArc(rectF, -90.0f, sweepAngle, false, paint);
        return bitmap;
    }

    @Override
    public void asyncRequestError(Exception exception) {
    }

    /**
     * Only replies tagged 102 are handled, matching the requestCode that refreshWeather sets on
     * its WeatherRequestTask.
     */
    @Override
    public void asyncRequestSuccess(String json, int taskId) {
        WeatherInfo[] iconsRef;
        if (taskId == 102) {
            SharedPreferences prefs = context.getSharedPreferences("widget_weather_preference", 0);
            SharedPreferences.Editor editor = prefs.edit();
            // The raw JSON is handed to saveWeatherJson with an editor for
            // "widget_weather_preference", the same file refreshWeather reads back from.
            WidgetWeatherActivity.saveWeatherJson(json, editor);
            // The same one-element array is given to both the background task and the follow-up
            // holder, so whatever one stores in it is visible to the other.
            iconsRef = new WeatherInfo[1];
            com.bumptech.glide.e_2.runInBackground(new TaskRunner(this, iconsRef, 7, json), new TaggedHolder(this, iconsRef, false, 18));
        }
    }

    /**
     * Fills the first style: the wallpaper with rounded corners, the icon set, the date and
     * weekday, a bar of hours left in the day with a greeting, RAM use, the battery receiver, and
     * a five-day strip centred on today.
     */
    public final void bindStyleOne() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Calendar.MONTH is zero-based, hence the plus one; the fifth of March gives "3.5".
        String dateStr = (month + 1) + "." + day;

        // Whole hours left until midnight
        int remainMin = 1440 - ((hour * 60) + minute);
        // Integer division drops the minutes: at 14:30 remainMin is 570 and remainHour is 9,
        // giving the text "9h ". At exactly 00:00 remainHour reaches 24.
        int remainHour = remainMin / 60;
        String remainText = PhotoPickerHelper.concatIntString(remainHour, "h ");

        ImageView widgetPhoto = (ImageView) this.findViewById(R.id.widget_set_iv_photo);
        String widgetType = widgetCfg.getType();
        Context ctx = this.context;
        Bitmap bgBitmap = loadCachedBitmap(ctx, widgetType, "widget_wallpaper.jpg");
        if (bgBitmap != null) {
            // The corner radius is 20 dp converted to pixels with the system density; at density
            // 2.75 that is 55 pixels. When no cached wallpaper exists, the photo view keeps
            // whatever it already shows.
            RoundedDrawable rounded = new RoundedDrawable(new BitmapDrawable(bgBitmap),
                    (int) (20 * Resources.getSystem().getDisplayMetrics().density));
            widgetPhoto.setImageDrawable(rounded);
        }

        ImageView cameraIcon = (ImageView) this.findViewById(R.id.camera);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_camera_1.png", cameraIcon);
        ImageView mapIcon = (ImageView) this.findViewById(R.id.map);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_map_1.png", mapIcon);
        ImageView settingsIcon = (ImageView) this.findViewById(R.id.settings);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_settings_1.png", settingsIcon);
        ImageView photoIcon = (ImageView) this.findViewById(R.id.photo);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_photo_1.png", photoIcon);
        ImageView musicIcon = (ImageView) this.findViewById(R.id.music);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_music_1.png", musicIcon);
        ImageView weatherIcon8 = (ImageView) this.findViewById(R.id.weather_select);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper1_8.png", weatherIcon8);

        ImageView fengche0 = (ImageView) this.findViewById(R.id.fengche_0);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "fengche_0.png", fengche0);
        ImageView fengche1 = (ImageView) this.findViewById(R.id.fengche_1);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "fengche_15.png", fengche1);
        ImageView fengche2 = (ImageView) this.findViewById(R.id.fengche_2);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "fengche_30.png", fengche2);
        ImageView fengche3 = (ImageView) this.findViewById(R.id.fengche_3);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "fengche_45.png", fengche3);
        ImageView fengche4 = (ImageView) this.findViewById(R.id.fengche_4);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "fengche_60.png", fengche4);
        ImageView fengcheMAX = (ImageView) this.findViewById(R.id.fengche_5);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "fengche_75.png", fengcheMAX);

        timeProgressIcon = (ImageView) this.findViewById(R.id.jindutiao_time);
        Drawable timeDrawable = ContextCompat.getDrawable(ctx, R.drawable.widget_wallpaper1_4);
        // Gravity 3 is LEFT and orientation 1 is HORIZONTAL, so the image is revealed from its
        // left edge as the level grows.
        ClipDrawable clipTime = new ClipDrawable(timeDrawable, 3, 1);
        // ClipDrawable levels run from 0 to 10000; with 9 hours left the level is 90000 / 24 =
        // 3750, so 37.5 percent of the width shows, and at midnight 24 hours gives the full 10000.
        clipTime.setLevel((remainHour * 10000) / 24);
        timeProgressIcon.setImageDrawable(clipTime);

        remainTimesTv = (TextView) this.findViewById(R.id.remain_times_tv);
        timeDescriptionTv = (TextView) this.findViewById(R.id.time_description);
        dateTv = (TextView) this.findViewById(R.id.date_tv);
        weekTv = (TextView) this.findViewById(R.id.week_tv);
        monthTv = (TextView) this.findViewById(R.id.month_tv);
        dayTv = (TextView) this.findViewById(R.id.day_tv);

        // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting one gives an index of 0 to 6.
        weekTv.setText(weekNames[week - 1].substring(0, 3) + ".");
        dateTv.setText(dateStr);
        monthTv.setText(monthNames[month].substring(0, 3) + ".");
        dayTv.setText(String.valueOf(day));

        remainTimesTv.setText(remainText);

        TextView descView;
        String descText;
        // The thresholds split the day into quarters by hours left: 00:00 to 06:00 leaves 18 or
        // more ("Good Night"), 06:01 to 12:00 leaves 12 to 17, 12:01 to 18:00 leaves 6 to 11, and
        // later times leave fewer than 6. At 12:01, 719 minutes remain, which is 11 hours, so the
        // afternoon text is shown.
        if (remainHour >= 18) {
            descView = timeDescriptionTv;
            descText = "Good Night";
        } else if (remainHour >= 12) {
            descView = timeDescriptionTv;
            descText = "Good Morning";
        } else if (remainHour >= 6) {
            descView = timeDescriptionTv;
            descText = "Good Afternoon";
        } else {
            descView = timeDescriptionTv;
            descText = "Good Evening";
        }
        descView.setText(descText);

        // "activity" is the ACTIVITY_SERVICE name, which returns the ActivityManager.
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService("activity");
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);

        ramTv = (TextView) this.findViewById(R.id.RAM);
        ImageView ramIv = (ImageView) this.findViewById(R.id.iv_RAM);
        long totalMem = memInfo.totalMem;
        long availMem = memInfo.availMem;
        // Dividing by 1073741824 (2 to the 30th) turns bytes into GiB, and the multiply, round and
        // divide by 10 keep one decimal; 8160437862 bytes becomes 7.6.
        double totalGb = Math.round((double) totalMem / 1073741824.0 * (double) 10) / (double) 10;
        double availGb = Math.round((double) availMem / 1073741824.0 * (double) 10) / (double) 10;
        // The cast then drops the decimal, so 7.6 GiB total and 3.4 GiB free are shown as "3G/7G".
        int totalInt = (int) totalGb;
        int availInt = (int) availGb;
        String memText = availInt + "G/" + totalInt + "G";
        ramTv.setText(memText);
        ramIcon = (ImageView) this.findViewById(R.id.iv_RAM);
        Drawable ramDrawable = ContextCompat.getDrawable(ctx, R.drawable.widget_wallpaper1_6);
        // Gravity 80 is BOTTOM and orientation 2 is VERTICAL, so the RAM bar fills upward from the
        // bottom.
        ClipDrawable clipRam = new ClipDrawable(ramDrawable, 80, 2);
        // The level is the free share of memory; 3 of 7 gives 30000 / 7 = 4285. The guard avoids
        // dividing by zero when the total rounds down to 0 GiB.
        clipRam.setLevel(totalInt > 0 ? availInt * 10000 / totalInt : 0);
        ramIcon.setImageDrawable(clipRam);

        IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        if (batteryReceiver == null) batteryReceiver =
                new BatteryReceiver(this, 3);
        // Flag 4 is RECEIVER_NOT_EXPORTED. One receiver is kept registered at a time; it is
        // released on detach and registered again on attach.
        if (!batteryRegistered) {
            ContextCompat.registerReceiver(this.context, batteryReceiver, batteryFilter, 4);
            batteryRegistered = true;
        }

        weekLabel1 = (TextView) this.findViewById(R.id.textView1_week);
        weekLabel2 = (TextView) this.findViewById(R.id.textView2_week);
        weekLabel3 = (TextView) this.findViewById(R.id.textView3_week);
        weekLabel4 = (TextView) this.findViewById(R.id.textView4_week);
        weekLabel5 = (TextView) this.findViewById(R.id.textView5_week);

        dayLabel1 = (TextView) this.findViewById(R.id.textView1_day);
        dayLabel2 = (TextView) this.findViewById(R.id.textView2_day);
        dayLabel3 = (TextView) this.findViewById(R.id.textView3_day);
        dayLabel4 = (TextView) this.findViewById(R.id.textView4_day);
        dayLabel5 = (TextView) this.findViewById(R.id.textView5_day);

        // The calendar walks forward two days and back four, so it ends on the day before
        // yesterday. Adding days rolls across month ends, so on the first of March the previous
        // day reads 28 or 29.
        int day0 = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int day2 = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int prevDay1 = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int prevDay2 = calendar.get(Calendar.DAY_OF_MONTH);

        // Reading starts from the day before yesterday; adding to DAY_OF_WEEK moves the date one
        // day at a time, so weekLabel1 to weekLabel5 name the same five days as dayLabel1 to
        // dayLabel5.
        int week1 = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        int week2 = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        int week3 = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        int week4 = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        int week5 = calendar.get(Calendar.DAY_OF_WEEK);

        dayLabel1.setText(String.valueOf(prevDay2));
        dayLabel2.setText(String.valueOf(prevDay1));
        dayLabel3.setText(String.valueOf(day0));
        dayLabel4.setText(String.valueOf(day1));
        dayLabel5.setText(String.valueOf(day2));

        // Each weekday gets the same minus-one index as weekTv but no trailing dot.
        weekLabel1.setText(weekNames[week1 - 1].substring(0, 3));
        weekLabel2.setText(weekNames[week2 - 1].substring(0, 3));
        weekLabel3.setText(weekNames[week3 - 1].substring(0, 3));
        weekLabel4.setText(weekNames[week4 - 1].substring(0, 3));
        weekLabel5.setText(weekNames[week5 - 1].substring(0, 3));
    }

    /**
     * Fills the third style with the cached wallpaper and its icon set; the four battery slots all
     * load the same image file.
     */
    public final void bindStyleThree() {
        ImageView widgetPhoto = (ImageView) this.findViewById(R.id.widget_set_iv_photo);
        String widgetType = widgetCfg.getType();
        Context ctx = this.context;
        Bitmap bgBitmap = loadCachedBitmap(ctx, widgetType, "widget_wallpaper.jpg");
        // A null bitmap is passed on as is, which leaves the photo view empty when no cached
        // wallpaper exists.
        widgetPhoto.setImageBitmap(bgBitmap);

        ImageView weatherBg = (ImageView) this.findViewById(R.id.weather_select);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper3_1.png", weatherBg);
        ImageView clockBg = (ImageView) this.findViewById(R.id.widget_text_clock_bg);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_clock_digtal_bg_3.png", clockBg);
        ImageView batteryBg = (ImageView) this.findViewById(R.id.widget_set_battery_power_bg);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper3_2.png", batteryBg);
        ImageView batteryIcon1 = (ImageView) this.findViewById(R.id.battery_1);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_battery_3.png", batteryIcon1);
        ImageView batteryIcon2 = (ImageView) this.findViewById(R.id.battery_2);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_battery_3.png", batteryIcon2);
        ImageView batteryIcon3 = (ImageView) this.findViewById(R.id.battery_3);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_battery_3.png", batteryIcon3);
        ImageView batteryIcon4 = (ImageView) this.findViewById(R.id.battery_4);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_battery_3.png", batteryIcon4);
        ImageView batteryPower = (ImageView) this.findViewById(R.id.power);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_battery_3_1.png", batteryPower);
        ImageView phoneIcon = (ImageView) this.findViewById(R.id.phone);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_phone_3.png", phoneIcon);
        ImageView browserIcon = (ImageView) this.findViewById(R.id.browser);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_browser_3.png", browserIcon);
        ImageView cameraIcon = (ImageView) this.findViewById(R.id.camera);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_camera_3.png", cameraIcon);
        ImageView photoIcon = (ImageView) this.findViewById(R.id.photo);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_photo_3.png", photoIcon);
        ImageView nextYearBg = (ImageView) this.findViewById(R.id.next_year_bg);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper3_3.png", nextYearBg);
        ImageView nextYearIcon = (ImageView) this.findViewById(R.id.next_year);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_next_year_3.png", nextYearIcon);
        ImageView calendarBg = (ImageView) this.findViewById(R.id.calendar_iv);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper3_4.png", calendarBg);
    }

    /**
     * Fills the second style: the date, a calendar grid whose adapter gets styleMode, and the icon
     * set. Unlike the other styles, its wallpaper goes through loadWidgetImage instead of
     * loadCachedBitmap.
     */
    public final void bindStyleTwo() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month1 = month + 1;
        // Month and day are not zero-padded, so the fifth of March ends in "/3/5".
        String dateStr = year + "/" + month1 + "/" + day;

        GridView calendarGrid = (GridView) this.findViewById(R.id.calendar_grid);
        int mode = this.styleMode;
        Context ctx = this.context;
        calendarGrid.setAdapter(new CalendarAdapter(ctx, mode));
        dateTv = (TextView) this.findViewById(R.id.date_tv);
        dateTv.setText(dateStr);

        ImageView widgetCalendarPhoto = (ImageView) this.findViewById(R.id.widget_set_iv_photo);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper.jpg", widgetCalendarPhoto);
        ImageView clockIcon = (ImageView) this.findViewById(R.id.clock);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_clock_digtal_bg_2.png", clockIcon);
        ImageView paopao1 = (ImageView) this.findViewById(R.id.paopao_1);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "paopao1.png", paopao1);
        ImageView paopao2 = (ImageView) this.findViewById(R.id.paopao_2);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "paopao2.png", paopao2);
        ImageView paopao3 = (ImageView) this.findViewById(R.id.paopao_3);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "paopao3.png", paopao3);
        ImageView weatherBg = (ImageView) this.findViewById(R.id.weather_select);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper2_2.png", weatherBg);
        ImageView locationPhoto = (ImageView) this.findViewById(R.id.location_iv);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_location_photo_2.png", locationPhoto);
        ImageView todayBg = (ImageView) this.findViewById(R.id.today_iv_1);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_cloud_test.png", todayBg);
        ImageView messageIcon = (ImageView) this.findViewById(R.id.message);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_messages_2.png", messageIcon);
        ImageView settingsIcon = (ImageView) this.findViewById(R.id.settings);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_settings_2.png", settingsIcon);
        ImageView photoIcon = (ImageView) this.findViewById(R.id.photo);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_photo_2.png", photoIcon);
        ImageView calendarBg = (ImageView) this.findViewById(R.id.calendar_iv);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper2_1.png", calendarBg);
    }

    /**
     * Returns the icon for the first hourly entry, or null when info is null; the hourly list must
     * hold at least one item.
     */
    public final Bitmap getWeatherIcon(WeatherInfo info) {
        if (info != null) {
            List items = info.getHourlyItems();
            int iconRes = ((HourlyItem) items.get(0)).getIconRes();
            // Style 3 ignores the stored icon resource and picks from the hourly icon table by the
            // numeric icon code, capped at index 48.
            if (this.styleMode == 3) {
                HourlyItem item = (HourlyItem) items.get(0);
                // If parsing the code or the table lookup throws, iconRes stays -1, the value set
                // here.
                iconRes = -1;
                try {
                    int index = Math.min(Integer.parseInt(item.iconCode), 48);
                    iconRes = WeatherIcons.getHourlyIcons()[index];
                } catch (Exception ignored) {
                }
            }
            Drawable drawable = ResourcesCompat.getDrawable(this.getResources(), iconRes, null);
            // mutate gives this drawable its own state before its bitmap is taken; the cast
            // requires the resource to be a bitmap image.
            return ((BitmapDrawable) drawable.mutate()).getBitmap();
        }
        return null;
    }

    /** Shows the weather the last fetch saved (TaggedHolder kind 18, as WeatherUpdateCallback 1 does). */
    public final void updateWeather() throws ParseException {
        // A null result, when nothing can be parsed from the saved data, leaves every view as it
        // is.
        WeatherInfo info = WidgetWeatherActivity.parseWeatherInfo(WidgetWeatherActivity.loadWeatherData(context), null);
        if (info != null) {
            bindWeather(styleMode, info);
        }
    }

    /**
     * Draws weather for the given mode. Modes 1 and 3 show the temperature text unchanged, modes
     * 2, 4, 6 and 8 show only the parsed number with the city, mode 4 adds seven day icons and a
     * temperature bar, and mode 8 adds the range and description. Any other mode changes nothing,
     * though the temperature is still parsed first.
     */
    public final void bindWeather(int mode, WeatherInfo info) {
        Calendar.getInstance();
        // Everything but digits and the minus sign is stripped, so "72°F" parses as 72. A
        // temperature with no digits throws NumberFormatException.
        String digits = info.temperature.replaceAll("[^0-9-]", "");
        int temp = Integer.parseInt(digits);

        switch (mode) {
            case 1:
                temperatureTv = (TextView) this.findViewById(R.id.temperature_tv);
                temperatureTv.setText(info.temperature);
                break;
            case 2:
            case 6:
                locationTv = (TextView) this.findViewById(R.id.location_tv);
                temperatureTv = (TextView) this.findViewById(R.id.temperature_tv);
                todayIcon = (ImageView) this.findViewById(R.id.today_iv_1);
                locationTv.setText(info.city);
                temperatureTv.setText(String.valueOf(temp));
                todayIcon.setImageBitmap(getWeatherIcon(info));
                break;
            case 3:
                temperatureTv = (TextView) this.findViewById(R.id.temperature_tv);
                temperatureTv.setText(info.temperature);
                ImageView todayView = (ImageView) this.findViewById(R.id.today_iv);
                todayView.setImageBitmap(getWeatherIcon(info));
                break;
            case 4:
                locationTv = (TextView) this.findViewById(R.id.location_tv);
                temperatureTv = (TextView) this.findViewById(R.id.temperature_tv);
                todayIcon = (ImageView) this.findViewById(R.id.today_iv_1);
                locationTv.setText(info.city);
                temperatureTv.setText(String.valueOf(temp));
                todayIcon.setImageBitmap(getWeatherIcon(info));

                // Slot 0 repeats the current-condition icon; slots 1 to 6 take their icons from
                // the forecast list at the same index.
                ImageView day1 = (ImageView) this.findViewById(R.id.days_iv_1);
                dayIcons[0] = day1;
                day1.setImageBitmap(getWeatherIcon(info));
                dayIcons[1] = (ImageView) this.findViewById(R.id.days_iv_2);
                dayIcons[2] = (ImageView) this.findViewById(R.id.days_iv_3);
                dayIcons[3] = (ImageView) this.findViewById(R.id.days_iv_4);
                dayIcons[4] = (ImageView) this.findViewById(R.id.days_iv_5);
                dayIcons[5] = (ImageView) this.findViewById(R.id.days_iv_6);
                dayIcons[6] = (ImageView) this.findViewById(R.id.days_iv_7);

                for (int i = 1; i < dayIcons.length; ++i) {
                    ImageView dayIcon = dayIcons[i];
                    ArrayList forecasts = info.getForecasts();
                    int size = forecasts.size();
                    Bitmap dayBmp = null;
                    // A slot with no matching forecast gets a null bitmap, which clears its image;
                    // with four forecasts, slots 4 to 6 are cleared.
                    if (size > i) {
                        String iconCode = ((ForecastItem) forecasts.get(i)).iconCode;
                        // The forecast table is indexed by the parsed code with no upper cap,
                        // unlike the hourly path in getWeatherIcon.
                        int code = Integer.parseInt(iconCode);
                        Drawable dayDrawable = ResourcesCompat.getDrawable(this.getResources(), WeatherIcons.getForecastIcons()[code], null);
                        dayBmp = ((BitmapDrawable) dayDrawable.mutate()).getBitmap();
                    }
                    dayIcon.setImageBitmap(dayBmp);
                }

                Context ctx = this.context;
                Drawable baseDrawable = ContextCompat.getDrawable(ctx, R.drawable.widget_wallpaper_jindutiao4_2);
                Drawable clipTemp = new ClipDrawable(baseDrawable, 3, 1);
                // Temperature bar: negative values are shifted by 50, others start at half the bar
                int level = temp < 0 ? ((temp + 50) * 10000) / 100 :
                        (((temp * 10000) / 100) + 5000);
                clipTemp.setLevel(level);
                ImageView tempBar = (ImageView) this.findViewById(R.id.jindutiao);
                // A ClipDrawable is not a BitmapDrawable, so the code takes the second branch and
                // draws the clipped bar into a new bitmap of its intrinsic size;
                // Bitmap.createBitmap throws when that width or height is not positive.
                Bitmap clipBmp = clipTemp instanceof BitmapDrawable ? ((BitmapDrawable) clipTemp).getBitmap() :
                        Bitmap.createBitmap(clipTemp.getIntrinsicWidth(), clipTemp.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                if (!(clipTemp instanceof BitmapDrawable)) {
                    Canvas canvas = new Canvas(clipBmp);
                    clipTemp.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    clipTemp.draw(canvas);
                }
                tempBar.setImageBitmap(clipBmp);
                break;
            case 8:
                locationTv = (TextView) this.findViewById(R.id.location_tv);
                temperatureTv = (TextView) this.findViewById(R.id.temperature_tv);
                todayIcon = (ImageView) this.findViewById(R.id.today_iv_1);
                temperatureRangeTv = (TextView) this.findViewById(R.id.temperature_max_min);
                descriptionTv = (TextView) this.findViewById(R.id.weather_description);
                locationTv.setText(info.city);
                temperatureTv.setText(String.valueOf(temp));
                todayIcon.setImageBitmap(getWeatherIcon(info));
                // The range is written max first, such as "75/60".
                temperatureRangeTv.setText(info.tempMax + "/" + info.tempMin);
                String desc = info.description;
                // Upper-cases the first character with the default locale, so "light rain" becomes
                // "Light rain"; an empty description throws StringIndexOutOfBoundsException.
                desc = desc.substring(0, 1).toUpperCase() + desc.substring(1);
                descriptionTv.setText(desc);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the tenth style with the cached wallpaper and its icon set.
     */
    public final void bindStyleTen() {
        ImageView widgetPhoto = (ImageView) this.findViewById(R.id.widget_set_iv_photo);
        String widgetType = widgetCfg.getType();
        Context ctx = this.context;
        Bitmap bgBitmap = loadCachedBitmap(ctx, widgetType, "widget_wallpaper.jpg");
        widgetPhoto.setImageBitmap(bgBitmap);

        ImageView clockBg = (ImageView) this.findViewById(R.id.clock_bg);
        // Only the clock background is null-checked; every other lookup here is passed to
        // loadWidgetImage as found.
        if (clockBg != null) {
            DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_widget_wallpaper10_1.png", clockBg);
        }
        ImageView phoneIcon = (ImageView) this.findViewById(R.id.phone);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_phone_10.png", phoneIcon);
        ImageView messageIcon = (ImageView) this.findViewById(R.id.message);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_messages_10.png", messageIcon);
        ImageView cameraIcon = (ImageView) this.findViewById(R.id.camera);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_camera_10.png", cameraIcon);
        ImageView musicIcon = (ImageView) this.findViewById(R.id.music);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_widget_wallpaper10_5.png", musicIcon);
        ImageView photoIcon = (ImageView) this.findViewById(R.id.photo);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_photo_10.png", photoIcon);
        ImageView remainYearBg = (ImageView) this.findViewById(R.id.widget_remain_year_bg);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_widget_wallpaper10_3.png", remainYearBg);
        ImageView leftTimeIcon = (ImageView) this.findViewById(R.id.widget_left_time);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_widget_wallpaper10_4.png", leftTimeIcon);
        ImageView batteryBg = (ImageView) this.findViewById(R.id.widget_set_battery_power_bg);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_widget_wallpaper10_2.png", batteryBg);
        ImageView batteryIcon = (ImageView) this.findViewById(R.id.battery_10_iv);
        DialogViewInflater.loadWidgetImage(widgetCfg, ctx, "widget_wallpaper_battery10_1.png", batteryIcon);
    }

    /**
     * Reads saved weather first; when none exists, nothing else happens. Otherwise a fresh request
     * is started only when an active network is available and the second read also succeeds, and
     * the reply comes back through asyncRequestSuccess. The posted task is queued in every case
     * that gets past the first check, so it runs on the UI thread whether or not a request was
     * sent.
     */
    public final void refreshWeather() {
        Context ctx = this.context;
        weatherCache = WidgetWeatherActivity.readWeatherInfo(WidgetWeatherActivity.getWeatherPreferences(ctx), null);
        if (weatherCache == null) return;
        SharedPreferences prefs = ctx.getSharedPreferences("widget_weather_preference", 0);
        prefs.getString("unit", "F");
        WeatherInfo info = WidgetWeatherActivity.readWeatherInfo(prefs, null);
        Object service = ctx.getSystemService("connectivity");
        ConnectivityManager cm = (ConnectivityManager) service;
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && info != null) {
            String requestUrl = com.android.wallpaper.module.o_2.buildWeatherQuery(info);
            WeatherRequestTask task = new WeatherRequestTask();
            task.setListener(this);
            // 102 is the tag asyncRequestSuccess checks; any other value would make the reply be
            // ignored.
            task.requestCode = 102;
            task.execute(new String[]{requestUrl});
        }
        weatherCache.getForecasts();
        post(new androidx.lifecycle.PostedTask(this, 26));
    }

    @Override
    public final void onAttachedToWindow() {
        // Every attach resets picture_save_checked to false before this view starts listening for
        // preference changes.
        super.onAttachedToWindow();
        SharedPreferences prefs = this.prefs;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("picture_save_checked", false);
        editor.apply();
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Registers again only a receiver that bindStyleOne already created, so a view that never
        // bound style one registers nothing here.
        if (batteryReceiver != null && !batteryRegistered) {
            ContextCompat.registerReceiver(this.context, batteryReceiver,
                    new IntentFilter("android.intent.action.BATTERY_CHANGED"), 4);
            batteryRegistered = true;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Undoes both registrations made on attach or in bindStyleOne, so neither the preferences
        // nor the context keeps calling this view after it leaves the window.
        super.onDetachedFromWindow();
        SharedPreferences prefs = this.prefs;
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        if (batteryRegistered) {
            this.context.unregisterReceiver(batteryReceiver);
            batteryRegistered = false;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Runs for a change to any key, not only picture_save_checked, and re-reads that flag each
        // time; saveStateIcon must already be assigned.
        boolean checked = prefs.getBoolean("picture_save_checked", false);
        if (checked) {
            // 0 is VISIBLE, and 4 below is INVISIBLE, which hides the icon but keeps its space in
            // the layout.
            this.saveStateIcon.setVisibility(0);
        } else {
            this.saveStateIcon.setVisibility(4);
        }
    }
}
