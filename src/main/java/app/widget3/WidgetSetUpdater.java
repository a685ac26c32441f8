/*
 * Builds the RemoteViews for one home-screen widget of a numbered widget set and sends it to
 * AppWidgetManager. The widget shows cached skin images, weather, battery, date, a countdown and
 * memory readings. The main constructor does all the work in a fixed order. It picks the layout
 * from the set number, applies skin bitmaps chosen from the config's type, then calls
 * updateWeather and updateViews, which write into the same views object. It then pushes the result
 * and may start a weather refresh. Later steps overwrite earlier ones on the same view, so the
 * order decides what shows, and the seven-argument constructor only stores its arguments.
 */
package app.widget3;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.t.launcher.cool.R;
import com.weather.widget.ForecastItem;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WidgetWeatherActivity;
import com.dalnorio.lib.base.bean.WidgetCfgBean;
import com.dalnorio.lib.widgetset.DateService;
import app.iconshape.PrefUtils2;
import app.media.picker.PhotoPickerHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public final class WidgetSetUpdater {

    /**
     * Draws the ring used by sets 1 and 7: an unfilled arc on a fresh 112×112 ARGB bitmap. It
     * starts at twelve o'clock (−90°) and runs clockwise for sweepAngle degrees. The callers pass
     * batteryPercentage × 360 / 100, so 57% gives 205°, 100% a full circle and 0% an empty bitmap.
     * color goes through Color.parseColor, so it must be a form that method accepts, such as
     * "#67DDC3"; anything else throws IllegalArgumentException.
     */
    public static Bitmap createArcBitmap(float strokeWidth, float sweepAngle, String color) {
        Bitmap bitmap = Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The oval sits 8 px inside each edge to leave room for half of the stroke. With set 1's
        // 14 px stroke, 7 px spill outward from the path and still fit inside the 8 px margin, so
        // the ring is not cut off at the bitmap border.
        RectF rectF = new RectF(8.0F, 8.0F, 104.0F, 104.0F);
        canvas.drawArc(rectF, -90.0F, sweepAngle, false, paint);
        return bitmap;
    }

    /**
     * Renders a drawable into a new bitmap at the drawable's intrinsic size. For a ClipDrawable
     * that size comes from the wrapped drawable, and its current level decides how much is
     * painted, so callers set the level first. The wrapped drawable must report a positive width
     * and height, because Bitmap.createBitmap rejects zero or negative sizes with
     * IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(ClipDrawable drawable) {
        if ((Object) drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) (Object) drawable;
            return bitmapDrawable.getBitmap();
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw: the clip is computed against these bounds. The whole
        // bitmap therefore counts as level 10000, and a level of 7000 paints the left 70% for a
        // left-gravity horizontal clip.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Held as Object and cast back to Context where used; the main constructor stores the Context
     * it was given.
     */
    public final Object context;
    /**
     * Cast to AppWidgetManager at the end of updateViews to push the finished views.
     */
    public final Object appWidgetManager;
    /**
     * The widget instance that every updateAppWidget and notifyAppWidgetViewDataChanged call in
     * this class targets.
     */
    public final int appWidgetId;
    /**
     * The N parsed from a "WidgetSetN" type string; it picks the layout and every per-set branch
     * in updateWeather and updateViews. Numbers outside 1–10 get layout 1 but match no
     * set-specific branch, so only the shared steps write to them.
     */
    public final int widgetSetNumber;
    /**
     * A WidgetCfgBean in the main constructor. Null skips all skin images, and set 10 then falls
     * back to the "WidgetSet10" type when loading its battery image.
     */
    public final Object widgetConfig;
    /**
     * The single RemoteViews that the constructor, updateWeather and updateViews all write into.
     * Every push sends this same object, so anything set earlier is still in it at the next push.
     */
    public final Object views;
    /**
     * The forecast list of the selected weather, assigned by updateWeather; the loop that reads it
     * checks it for null first.
     */
    public List forecasts;

    /**
     * Builds the widget and publishes it at once; constructing the object is the whole update.
     * widgetType must be "WidgetSet" followed by digits, e.g. "WidgetSet7" gives set 7, or
     * parseInt throws NumberFormatException before any view exists. widgetConfig supplies a second
     * type string used only to choose skin files, so the layout and the skin come from different
     * sets if the two strings disagree.
     */
    public WidgetSetUpdater(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String widgetType, WidgetCfgBean widgetConfig) {
        this.context = context;
        // DisplayMetrics.DENSITY_DEVICE_STABLE exists from API 24, hence the greater-than-23 guard
        // around the density check.
        if (Build.VERSION.SDK_INT > 23) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            int changedDensity = resources.getDisplayMetrics().densityDpi;
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // When the app's resources run at a density other than the device's stable one, the
            // configuration is rewritten to the stable density. This changes the Resources object
            // of the passed context in place, so later drawable and dimension lookups through that
            // context use the stable density as well.
            if (displayMetrics.densityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE) {
                configuration.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
                DisplayMetrics metrics = resources.getDisplayMetrics();
                resources.updateConfiguration(configuration, metrics);
            }
        }
        this.appWidgetManager = appWidgetManager;
        this.appWidgetId = appWidgetId;
        this.widgetConfig = widgetConfig;
        // replace removes every occurrence of "WidgetSet", so "WidgetSet10" gives 10 and
        // "WidgetSet03" gives 3. Text such as "Clock" survives unchanged and makes parseInt throw.
        this.widgetSetNumber = Integer.parseInt(widgetType.replace("WidgetSet", ""));
        RemoteViews views;
        // Maps the set number to its layout resource. Any other number, 0 or 11 for instance,
        // falls back to layout 1 while widgetSetNumber keeps the parsed value.
        switch (widgetSetNumber) {
            case 1: {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_set_1);
                break;
            }
            case 2: {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_set_2);
                break;
            }
            case 3: {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_set_3);
                break;
            }
            case 4: {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_set_4);
                break;
            }
            case 5: {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_set_5);
                break;
            }
            case 6: {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_set_6);
                break;
            }
            case 7: {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_set_7);
                break;
            }
            case 8: {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_set_8);
                break;
            }
            case 9: {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_set_9);
                break;
            }
            case 10: {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_set_10);
                break;
            }
            default: {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_set_1);
                break;
            }
        }
        // The field and the local name the same RemoteViews from here on; the skin step writes
        // through the local and later steps through the field.
        this.views = views;

        // Skin images are applied only when a config with a non-null type is present; otherwise
        // the layout's own images stay.
        if (widgetConfig != null && widgetConfig.getType() != null) {
            String type = widgetConfig.getType();
            int typeIndex;
            // Turns the config type into a case index. "WidgetSet1" to "WidgetSet9" keep their
            // number and "WidgetSet10" becomes 0. Any other string gives −1, which matches no case
            // in the skin switch below, so no skin image is loaded.
            switch (type) {
                case "WidgetSet10":
                    typeIndex = 0;
                    break;
                case "WidgetSet1":
                    typeIndex = 1;
                    break;
                case "WidgetSet2":
                    typeIndex = 2;
                    break;
                case "WidgetSet3":
                    typeIndex = 3;
                    break;
                case "WidgetSet4":
                    typeIndex = 4;
                    break;
                case "WidgetSet5":
                    typeIndex = 5;
                    break;
                case "WidgetSet6":
                    typeIndex = 6;
                    break;
                case "WidgetSet7":
                    typeIndex = 7;
                    break;
                case "WidgetSet8":
                    typeIndex = 8;
                    break;
                case "WidgetSet9":
                    typeIndex = 9;
                    break;
                default:
                    typeIndex = -1;
                    break;
            }
            // Each loadBitmap result is applied only when it is non-null, so a file that cannot be
            // loaded leaves that view's layout image in place. The file names must match exactly
            // what WidgetPreviewView.loadCachedBitmap can find under the config type.
            switch (typeIndex) {
                // Set 10 skin: clock background, phone, messages, camera, photo and music icons,
                // and the year, battery and time-left backgrounds. battery_10_iv gets the
                // battery10_1 file here, the same file updateViews picks at 75% or more.
                // updateViews then replaces it with the file for the current charge, so this image
                // only stays when that later load returns null.
                case 0: {
                    Bitmap clockBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_widget_wallpaper10_1.png");
                    if (clockBitmap != null) {
                        views.setImageViewBitmap(R.id.clock_bg, clockBitmap);
                    }

                    Bitmap phoneBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_phone_10.png");
                    if (phoneBitmap != null) {
                        views.setImageViewBitmap(R.id.phone, phoneBitmap);
                    }

                    Bitmap messageBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_messages_10.png");
                    if (messageBitmap != null) {
                        views.setImageViewBitmap(R.id.message, messageBitmap);
                    }

                    Bitmap cameraBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_camera_10.png");
                    if (cameraBitmap != null) {
                        views.setImageViewBitmap(R.id.camera, cameraBitmap);
                    }

                    Bitmap photoBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_photo_10.png");
                    if (photoBitmap != null) {
                        views.setImageViewBitmap(R.id.photo, photoBitmap);
                    }

                    Bitmap musicBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_widget_wallpaper10_5.png");
                    if (musicBitmap != null) {
                        views.setImageViewBitmap(R.id.music, musicBitmap);
                    }

                    Bitmap yearBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_widget_wallpaper10_3.png");
                    if (yearBitmap != null) {
                        views.setImageViewBitmap(R.id.widget_remain_year_bg, yearBitmap);
                    }

                    Bitmap batteryBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_widget_wallpaper10_2.png");
                    if (batteryBitmap != null) {
                        views.setImageViewBitmap(R.id.widget_set_battery_power_bg, batteryBitmap);
                    }

                    Bitmap timeBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_widget_wallpaper10_4.png");
                    if (timeBitmap != null) {
                        views.setImageViewBitmap(R.id.widget_left_time, timeBitmap);
                    }

                    Bitmap battery10Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_battery10_1.png");
                    if (battery10Bitmap != null) {
                        views.setImageViewBitmap(R.id.battery_10_iv, battery10Bitmap);
                    }
                    break;
                }
                // Set 1 skin: camera, map, settings, photo and music icons and the weather panel
                // background. Then six frames whose file names step by 15 (0, 15, … 75) go into
                // the views fengche_0 to fengche_5.
                case 1: {
                    Bitmap cameraBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_camera_1.png");
                    if (cameraBitmap != null) {
                        views.setImageViewBitmap(R.id.camera, cameraBitmap);
                    }

                    Bitmap mapBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_map_1.png");
                    if (mapBitmap != null) {
                        views.setImageViewBitmap(R.id.map, mapBitmap);
                    }

                    Bitmap settingsBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_settings_1.png");
                    if (settingsBitmap != null) {
                        views.setImageViewBitmap(R.id.settings, settingsBitmap);
                    }

                    Bitmap photoBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_photo_1.png");
                    if (photoBitmap != null) {
                        views.setImageViewBitmap(R.id.photo, photoBitmap);
                    }

                    Bitmap musicBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_music_1.png");
                    if (musicBitmap != null) {
                        views.setImageViewBitmap(R.id.music, musicBitmap);
                    }

                    Bitmap weatherSelectBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper1_8.png");
                    if (weatherSelectBitmap != null) {
                        views.setImageViewBitmap(R.id.weather_select, weatherSelectBitmap);
                    }

                    Bitmap fengche0Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "fengche_0.png");
                    if (fengche0Bitmap != null) {
                        views.setImageViewBitmap(R.id.fengche_0, fengche0Bitmap);
                    }

                    Bitmap fengche1Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "fengche_15.png");
                    if (fengche1Bitmap != null) {
                        views.setImageViewBitmap(R.id.fengche_1, fengche1Bitmap);
                    }

                    Bitmap fengche2Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "fengche_30.png");
                    if (fengche2Bitmap != null) {
                        views.setImageViewBitmap(R.id.fengche_2, fengche2Bitmap);
                    }

                    Bitmap fengche3Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "fengche_45.png");
                    if (fengche3Bitmap != null) {
                        views.setImageViewBitmap(R.id.fengche_3, fengche3Bitmap);
                    }

                    Bitmap fengche4Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "fengche_60.png");
                    if (fengche4Bitmap != null) {
                        views.setImageViewBitmap(R.id.fengche_4, fengche4Bitmap);
                    }

                    Bitmap fengche5Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "fengche_75.png");
                    if (fengche5Bitmap != null) {
                        views.setImageViewBitmap(R.id.fengche_5, fengche5Bitmap);
                    }
                    break;
                }
                // Set 2 skin: digital clock background, three paopao frames, the weather panel,
                // the location photo and the shared cloud_test image. Message, settings and photo
                // icons and the calendar background follow.
                case 2: {
                    Bitmap clockBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_clock_digtal_bg_2.png");
                    if (clockBitmap != null) {
                        views.setImageViewBitmap(R.id.clock, clockBitmap);
                    }

                    Bitmap paopao1Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "paopao1.png");
                    if (paopao1Bitmap != null) {
                        views.setImageViewBitmap(R.id.paopao_1, paopao1Bitmap);
                    }

                    Bitmap paopao2Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "paopao2.png");
                    if (paopao2Bitmap != null) {
                        views.setImageViewBitmap(R.id.paopao_2, paopao2Bitmap);
                    }

                    Bitmap paopao3Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "paopao3.png");
                    if (paopao3Bitmap != null) {
                        views.setImageViewBitmap(R.id.paopao_3, paopao3Bitmap);
                    }

                    Bitmap weatherSelectBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper2_2.png");
                    if (weatherSelectBitmap != null) {
                        views.setImageViewBitmap(R.id.weather_select, weatherSelectBitmap);
                    }

                    Bitmap locationBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_location_photo_2.png");
                    if (locationBitmap != null) {
                        views.setImageViewBitmap(R.id.location_iv, locationBitmap);
                    }

                    Bitmap cloudBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_cloud_test.png");
                    if (cloudBitmap != null) {
                        views.setImageViewBitmap(R.id.today_iv_1, cloudBitmap);
                    }

                    Bitmap messageBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_messages_2.png");
                    if (messageBitmap != null) {
                        views.setImageViewBitmap(R.id.message, messageBitmap);
                    }

                    Bitmap settingsBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_settings_2.png");
                    if (settingsBitmap != null) {
                        views.setImageViewBitmap(R.id.settings, settingsBitmap);
                    }

                    Bitmap photoBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_photo_2.png");
                    if (photoBitmap != null) {
                        views.setImageViewBitmap(R.id.photo, photoBitmap);
                    }

                    Bitmap calendarBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper2_1.png");
                    if (calendarBitmap != null) {
                        views.setImageViewBitmap(R.id.calendar_iv, calendarBitmap);
                    }
                    break;
                }
                // Set 3 skin. battery_1 to battery_4 are the segment views that updateViews later
                // hides one by one as the charge drops, so all four take the same loaded bitmap
                // here.
                case 3: {
                    Bitmap weatherSelectBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper3_1.png");
                    if (weatherSelectBitmap != null) {
                        views.setImageViewBitmap(R.id.weather_select, weatherSelectBitmap);
                    }

                    Bitmap clockBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_clock_digtal_bg_3.png");
                    if (clockBitmap != null) {
                        views.setImageViewBitmap(R.id.widget_text_clock_bg, clockBitmap);
                    }

                    Bitmap batteryBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper3_2.png");
                    if (batteryBitmap != null) {
                        views.setImageViewBitmap(R.id.widget_set_battery_power_bg, batteryBitmap);
                    }

                    Bitmap batteryPartsBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_battery_3.png");
                    if (batteryPartsBitmap != null) {
                        views.setImageViewBitmap(R.id.battery_1, batteryPartsBitmap);
                        views.setImageViewBitmap(R.id.battery_2, batteryPartsBitmap);
                        views.setImageViewBitmap(R.id.battery_3, batteryPartsBitmap);
                        views.setImageViewBitmap(R.id.battery_4, batteryPartsBitmap);
                    }

                    Bitmap powerBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_battery_3_1.png");
                    if (powerBitmap != null) {
                        views.setImageViewBitmap(R.id.power, powerBitmap);
                    }

                    Bitmap phoneBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_phone_3.png");
                    if (phoneBitmap != null) {
                        views.setImageViewBitmap(R.id.phone, phoneBitmap);
                    }

                    Bitmap browserBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_browser_3.png");
                    if (browserBitmap != null) {
                        views.setImageViewBitmap(R.id.browser, browserBitmap);
                    }

                    Bitmap cameraBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_camera_3.png");
                    if (cameraBitmap != null) {
                        views.setImageViewBitmap(R.id.camera, cameraBitmap);
                    }

                    Bitmap photoBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_photo_3.png");
                    if (photoBitmap != null) {
                        views.setImageViewBitmap(R.id.photo, photoBitmap);
                    }

                    Bitmap nextYearBgBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper3_3.png");
                    if (nextYearBgBitmap != null) {
                        views.setImageViewBitmap(R.id.next_year_bg, nextYearBgBitmap);
                    }

                    Bitmap nextYearBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_next_year_3.png");
                    if (nextYearBitmap != null) {
                        views.setImageViewBitmap(R.id.next_year, nextYearBitmap);
                    }

                    Bitmap calendarBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper3_4.png");
                    if (calendarBitmap != null) {
                        views.setImageViewBitmap(R.id.calendar_iv, calendarBitmap);
                    }
                    break;
                }
                // Set 4 skin: only backgrounds and the shared cloud_test image are replaced. The
                // temperature bar jindutiao and the forecast icons days_iv_* are set from weather
                // data in updateWeather.
                case 4: {
                    Bitmap weatherSelectBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_weather_bg_4.png");
                    if (weatherSelectBitmap != null) {
                        views.setImageViewBitmap(R.id.weather_select, weatherSelectBitmap);
                    }

                    Bitmap clockBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_clock_digtal_bg_4.png");
                    if (clockBitmap != null) {
                        views.setImageViewBitmap(R.id.clock, clockBitmap);
                    }

                    Bitmap locationBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_location_photo_4.png");
                    if (locationBitmap != null) {
                        views.setImageViewBitmap(R.id.location, locationBitmap);
                    }

                    Bitmap cloudBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_cloud_test.png");
                    if (cloudBitmap != null) {
                        views.setImageViewBitmap(R.id.today_iv_1, cloudBitmap);
                    }

                    Bitmap calendarBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_calendar_bg_4.png");
                    if (calendarBitmap != null) {
                        views.setImageViewBitmap(R.id.calendar_iv, calendarBitmap);
                    }
                    break;
                }
                // Set 5 skin: icons and backgrounds first, then 20 teacup frames, a calendar
                // background and 12 rabbit frames. Unlike the other sets it calls updateAppWidget
                // three times while loading, so the widget receives partly skinned views before
                // the rest is read.
                case 5: {
                    Bitmap clockBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper5_1.png");
                    if (clockBitmap != null) {
                        views.setImageViewBitmap(R.id.clock_bg, clockBitmap);
                    }

                    Bitmap messageBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_messages_5.png");
                    if (messageBitmap != null) {
                        views.setImageViewBitmap(R.id.message, messageBitmap);
                    }

                    Bitmap settingsBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_settings_5.png");
                    if (settingsBitmap != null) {
                        views.setImageViewBitmap(R.id.settings, settingsBitmap);
                    }

                    Bitmap photoBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_photo_5.png");
                    if (photoBitmap != null) {
                        views.setImageViewBitmap(R.id.photo, photoBitmap);
                    }

                    Bitmap calendarBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_calendar_5.png");
                    if (calendarBitmap != null) {
                        views.setImageViewBitmap(R.id.calendar_iv, calendarBitmap);
                    }

                    Bitmap musicBgBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper5_3.png");
                    if (musicBgBitmap != null) {
                        views.setImageViewBitmap(R.id.music, musicBgBitmap);
                    }

                    Bitmap musicBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_music_5.png");
                    if (musicBitmap != null) {
                        views.setImageViewBitmap(R.id.music_1, musicBitmap);
                    }

                    // The animation frames go into views itself: updateAppWidget replaces the
                    // widget's whole RemoteViews, so only what views carries stays on screen.
                    RemoteViews endViews = views;
                    Bitmap teacup1Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup1.png");
                    if (teacup1Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_1, teacup1Bitmap);
                    }

                    Bitmap teacup2Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup2.png");
                    if (teacup2Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_2, teacup2Bitmap);
                    }

                    Bitmap teacup3Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup3.png");
                    if (teacup3Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_3, teacup3Bitmap);
                    }

                    Bitmap teacup4Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup4.png");
                    if (teacup4Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_4, teacup4Bitmap);
                    }

                    Bitmap teacup5Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup5.png");
                    if (teacup5Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_5, teacup5Bitmap);
                    }

                    Bitmap teacup6Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup6.png");
                    if (teacup6Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_6, teacup6Bitmap);
                    }

                    Bitmap teacup7Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup7.png");
                    if (teacup7Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_7, teacup7Bitmap);
                    }

                    Bitmap teacup8Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup8.png");
                    if (teacup8Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_8, teacup8Bitmap);
                    }

                    Bitmap teacup9Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup9.png");
                    if (teacup9Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_9, teacup9Bitmap);
                    }

                    Bitmap teacup10Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup10.png");
                    if (teacup10Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_10, teacup10Bitmap);
                    }

                    Bitmap teacup11Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup11.png");
                    if (teacup11Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_11, teacup11Bitmap);
                    }

                    Bitmap teacup12Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup12.png");
                    if (teacup12Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_12, teacup12Bitmap);
                    }

                    Bitmap teacup13Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup13.png");
                    if (teacup13Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_13, teacup13Bitmap);
                    }

                    Bitmap teacup14Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup14.png");
                    if (teacup14Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_14, teacup14Bitmap);
                    }

                    Bitmap teacup15Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup15.png");
                    if (teacup15Bitmap != null) {
                        endViews.setImageViewBitmap(R.id.teacup_15, teacup15Bitmap);
                    }

                    // Sent early; updateViews and the end of the constructor send views again,
                    // with these frames still in it.
                    appWidgetManager.updateAppWidget(appWidgetId, endViews);

                    // Frames 16–20 also go into views.
                    RemoteViews ultimateViews = views;
                    Bitmap teacup16Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup16.png");
                    if (teacup16Bitmap != null) {
                        ultimateViews.setImageViewBitmap(R.id.teacup_16, teacup16Bitmap);
                    }

                    Bitmap teacup17Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup17.png");
                    if (teacup17Bitmap != null) {
                        ultimateViews.setImageViewBitmap(R.id.teacup_17, teacup17Bitmap);
                    }

                    Bitmap teacup18Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup18.png");
                    if (teacup18Bitmap != null) {
                        ultimateViews.setImageViewBitmap(R.id.teacup_18, teacup18Bitmap);
                    }

                    Bitmap teacup19Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup19.png");
                    if (teacup19Bitmap != null) {
                        ultimateViews.setImageViewBitmap(R.id.teacup_19, teacup19Bitmap);
                    }

                    Bitmap teacup20Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "teacup20.png");
                    if (teacup20Bitmap != null) {
                        ultimateViews.setImageViewBitmap(R.id.teacup_20, teacup20Bitmap);
                    }

                    // Second early push; views now holds teacup frames 1 to 20 as well as the
                    // earlier icons.
                    appWidgetManager.updateAppWidget(appWidgetId, ultimateViews);

                    // The calendar background and rabbit_0 … rabbit_11 also go into views.
                    RemoteViews calendarViews = views;
                    Bitmap calendarBgBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper5_4.png");
                    if (calendarBgBitmap != null) {
                        calendarViews.setImageViewBitmap(R.id.widget_set_calendar_bg, calendarBgBitmap);
                    }

                    Bitmap rabbit0Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "rabbit_0.png");
                    if (rabbit0Bitmap != null) {
                        calendarViews.setImageViewBitmap(R.id.rabbit_0, rabbit0Bitmap);
                    }

                    Bitmap rabbit1Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "rabbit_1.png");
                    if (rabbit1Bitmap != null) {
                        calendarViews.setImageViewBitmap(R.id.rabbit_1, rabbit1Bitmap);
                    }

                    Bitmap rabbit2Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "rabbit_2.png");
                    if (rabbit2Bitmap != null) {
                        calendarViews.setImageViewBitmap(R.id.rabbit_2, rabbit2Bitmap);
                    }

                    Bitmap rabbit3Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "rabbit_3.png");
                    if (rabbit3Bitmap != null) {
                        calendarViews.setImageViewBitmap(R.id.rabbit_3, rabbit3Bitmap);
                    }

                    Bitmap rabbit4Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "rabbit_4.png");
                    if (rabbit4Bitmap != null) {
                        calendarViews.setImageViewBitmap(R.id.rabbit_4, rabbit4Bitmap);
                    }

                    Bitmap rabbit5Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "rabbit_5.png");
                    if (rabbit5Bitmap != null) {
                        calendarViews.setImageViewBitmap(R.id.rabbit_5, rabbit5Bitmap);
                    }

                    Bitmap rabbit6Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "rabbit_6.png");
                    if (rabbit6Bitmap != null) {
                        calendarViews.setImageViewBitmap(R.id.rabbit_6, rabbit6Bitmap);
                    }

                    Bitmap rabbit7Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "rabbit_7.png");
                    if (rabbit7Bitmap != null) {
                        calendarViews.setImageViewBitmap(R.id.rabbit_7, rabbit7Bitmap);
                    }

                    Bitmap rabbit8Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "rabbit_8.png");
                    if (rabbit8Bitmap != null) {
                        calendarViews.setImageViewBitmap(R.id.rabbit_8, rabbit8Bitmap);
                    }

                    Bitmap rabbit9Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "rabbit_9.png");
                    if (rabbit9Bitmap != null) {
                        calendarViews.setImageViewBitmap(R.id.rabbit_9, rabbit9Bitmap);
                    }

                    Bitmap rabbit10Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "rabbit_10.png");
                    if (rabbit10Bitmap != null) {
                        calendarViews.setImageViewBitmap(R.id.rabbit_10, rabbit10Bitmap);
                    }

                    Bitmap rabbit11Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "rabbit_11.png");
                    if (rabbit11Bitmap != null) {
                        calendarViews.setImageViewBitmap(R.id.rabbit_11, rabbit11Bitmap);
                    }

                    // Third early push, with every set 5 skin image loaded. Weather, battery and
                    // date views still show the layout's values until updateWeather and
                    // updateViews run.
                    appWidgetManager.updateAppWidget(appWidgetId, calendarViews);
                    break;
                }
                // Set 6 skin. The same clock_digtal_bg_6 file name is loaded for weather_select
                // and for clock. Three sunny frames and the battery and RAM backgrounds follow.
                case 6: {
                    Bitmap clockBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_clock_digtal_bg_6.png");
                    if (clockBitmap != null) {
                        views.setImageViewBitmap(R.id.weather_select, clockBitmap);
                    }

                    Bitmap clockDigtalBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_clock_digtal_bg_6.png");
                    if (clockDigtalBitmap != null) {
                        views.setImageViewBitmap(R.id.clock, clockDigtalBitmap);
                    }

                    Bitmap locationBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_location_photo_6.png");
                    if (locationBitmap != null) {
                        views.setImageViewBitmap(R.id.location, locationBitmap);
                    }

                    Bitmap cloudBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_cloud_test.png");
                    if (cloudBitmap != null) {
                        views.setImageViewBitmap(R.id.today_iv_1, cloudBitmap);
                    }

                    Bitmap calendarBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_widget_wallpaper6_4.png");
                    if (calendarBitmap != null) {
                        views.setImageViewBitmap(R.id.calendar_iv, calendarBitmap);
                    }

                    Bitmap sunny0Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "sunny_0.png");
                    if (sunny0Bitmap != null) {
                        views.setImageViewBitmap(R.id.sunny_0, sunny0Bitmap);
                    }

                    Bitmap sunny1Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "sunny_1.png");
                    if (sunny1Bitmap != null) {
                        views.setImageViewBitmap(R.id.sunny_1, sunny1Bitmap);
                    }

                    Bitmap sunny2Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "sunny_2.png");
                    if (sunny2Bitmap != null) {
                        views.setImageViewBitmap(R.id.sunny_2, sunny2Bitmap);
                    }

                    Bitmap powerBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_widget_wallpaper6_2.png");
                    if (powerBitmap != null) {
                        views.setImageViewBitmap(R.id.widget_set_battery_power_bg, powerBitmap);
                    }

                    Bitmap ramBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_widget_wallpaper6_3.png");
                    if (ramBitmap != null) {
                        views.setImageViewBitmap(R.id.widget_ram_bg, ramBitmap);
                    }
                    break;
                }
                // Set 7 skin: clock background, phone, messages, contacts and browser icons, the
                // battery ring background, a flower image, camera, settings and calendar.
                case 7: {
                    Bitmap clockBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_clock_digtal_bg_7.png");
                    if (clockBitmap != null) {
                        views.setImageViewBitmap(R.id.clock_bg, clockBitmap);
                    }

                    Bitmap phoneBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_phone_7.png");
                    if (phoneBitmap != null) {
                        views.setImageViewBitmap(R.id.phone, phoneBitmap);
                    }

                    Bitmap messageBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_messages_7.png");
                    if (messageBitmap != null) {
                        views.setImageViewBitmap(R.id.message, messageBitmap);
                    }

                    Bitmap contactsBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_contacts_7.png");
                    if (contactsBitmap != null) {
                        views.setImageViewBitmap(R.id.contacts, contactsBitmap);
                    }

                    Bitmap browserBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_browser_7.png");
                    if (browserBitmap != null) {
                        views.setImageViewBitmap(R.id.browser, browserBitmap);
                    }

                    Bitmap batteryBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_power_bg_7.png");
                    if (batteryBitmap != null) {
                        views.setImageViewBitmap(R.id.widget_set_battery_power_bg, batteryBitmap);
                    }

                    Bitmap flowerBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_image_flower_7.png");
                    if (flowerBitmap != null) {
                        views.setImageViewBitmap(R.id.flower, flowerBitmap);
                    }

                    Bitmap cameraBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_camera_7.png");
                    if (cameraBitmap != null) {
                        views.setImageViewBitmap(R.id.camera, cameraBitmap);
                    }

                    Bitmap settingsBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_settings_7.png");
                    if (settingsBitmap != null) {
                        views.setImageViewBitmap(R.id.settings, settingsBitmap);
                    }

                    Bitmap calendarBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_calendar_7.png");
                    if (calendarBitmap != null) {
                        views.setImageViewBitmap(R.id.calendar_iv, calendarBitmap);
                    }
                    break;
                }
                // Set 8 skin. The browser icon is read from the file named for set 7,
                // widget_wallpaper_browser_7.png, looked up under this config's type like every
                // other file here.
                case 8: {
                    Bitmap clockBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper8_2.png");
                    if (clockBitmap != null) {
                        views.setImageViewBitmap(R.id.clock_bg, clockBitmap);
                    }

                    Bitmap phoneBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_iphone_8.png");
                    if (phoneBitmap != null) {
                        views.setImageViewBitmap(R.id.phone, phoneBitmap);
                    }

                    Bitmap clockBitmap2 = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_clock_8.png");
                    if (clockBitmap2 != null) {
                        views.setImageViewBitmap(R.id.clock, clockBitmap2);
                    }

                    Bitmap photoBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_photo_8.png");
                    if (photoBitmap != null) {
                        views.setImageViewBitmap(R.id.photo, photoBitmap);
                    }

                    Bitmap browserBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_browser_7.png");
                    if (browserBitmap != null) {
                        views.setImageViewBitmap(R.id.browser, browserBitmap);
                    }

                    Bitmap musicBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_music_8.png");
                    if (musicBitmap != null) {
                        views.setImageViewBitmap(R.id.music, musicBitmap);
                    }

                    Bitmap leftBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper8_1.png");
                    if (leftBitmap != null) {
                        views.setImageViewBitmap(R.id.widget_left_iv, leftBitmap);
                    }

                    Bitmap batteryBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper8_7.png");
                    if (batteryBitmap != null) {
                        views.setImageViewBitmap(R.id.widget_set_battery_power_bg, batteryBitmap);
                    }

                    Bitmap weatherSelectBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper8_4.png");
                    if (weatherSelectBitmap != null) {
                        views.setImageViewBitmap(R.id.weather_select, weatherSelectBitmap);
                    }

                    Bitmap locationBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_location_photo_8.png");
                    if (locationBitmap != null) {
                        views.setImageViewBitmap(R.id.location, locationBitmap);
                    }

                    Bitmap cloudBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_cloud_test.png");
                    if (cloudBitmap != null) {
                        views.setImageViewBitmap(R.id.today_iv_1, cloudBitmap);
                    }

                    Bitmap calendarBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper8_3.png");
                    if (calendarBitmap != null) {
                        views.setImageViewBitmap(R.id.calendar_iv, calendarBitmap);
                    }
                    break;
                }
                // Set 9 skin: shortcut icons, the remaining-time image on widget_remain_year and
                // the battery background.
                case 9: {
                    Bitmap cameraBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_camera_9.png");
                    if (cameraBitmap != null) {
                        views.setImageViewBitmap(R.id.camera, cameraBitmap);
                    }

                    Bitmap settingsBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_settings_9.png");
                    if (settingsBitmap != null) {
                        views.setImageViewBitmap(R.id.settings, settingsBitmap);
                    }

                    Bitmap photoBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_photo_9.png");
                    if (photoBitmap != null) {
                        views.setImageViewBitmap(R.id.photo, photoBitmap);
                    }

                    Bitmap messageBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_message_9.png");
                    if (messageBitmap != null) {
                        views.setImageViewBitmap(R.id.message, messageBitmap);
                    }

                    Bitmap musicBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_music_9.png");
                    if (musicBitmap != null) {
                        views.setImageViewBitmap(R.id.music, musicBitmap);
                    }

                    Bitmap yearBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_remain_times_9.png");
                    if (yearBitmap != null) {
                        views.setImageViewBitmap(R.id.widget_remain_year, yearBitmap);
                    }

                    Bitmap batteryBitmap = WidgetPreviewView.loadCachedBitmap(context, widgetConfig.getType(), "widget_wallpaper_battery9.png");
                    if (batteryBitmap != null) {
                        views.setImageViewBitmap(R.id.widget_set_battery_power_bg, batteryBitmap);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // Weather is filled after the skin images, so today's weather icon replaces the cloud image
        // the skin step loads on today_iv_1 for sets 2, 4, 6 and 8. Only ParseException is caught
        // here; a NumberFormatException or NullPointerException from updateWeather ends the
        // constructor.
        try {
            this.updateWeather(views);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // updateViews adds click actions and the battery, date, countdown and memory readings,
        // then pushes views itself. The widget is therefore complete at this point; the lines
        // below add the calendar adapter for some sets and push once more.
        this.updateViews();

        // Sets 2, 3, 4 and 6 have a calendar_grid collection view that DateService fills.
        if (this.widgetSetNumber == 2 || this.widgetSetNumber == 3 || this.widgetSetNumber == 4 || this.widgetSetNumber == 6) {
            Intent serviceIntent = new Intent(context, DateService.class);
            // The extra under "widgetIds" carries the set number, not appWidgetId.
            serviceIntent.putExtra("widgetIds", widgetSetNumber);
            // A random MIME type, one of 1000 values, makes this intent unequal under
            // Intent.filterEquals to intents carrying another value. Repeated updates therefore do
            // not all match one earlier adapter intent, though two updates can still draw the same
            // value.
            serviceIntent.setType(String.valueOf(new Random().nextInt(1000)));

            views.setRemoteAdapter(R.id.calendar_grid, serviceIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
            // Tells the collection to reload its items, so the grid is refreshed even when the
            // adapter intent matches one sent before.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.calendar_grid);
        }

        // Final push for every set; for sets 2, 3, 4 and 6 it directly repeats the push made just
        // above with the same views.
        appWidgetManager.updateAppWidget(appWidgetId, views);

        SharedPreferences prefs = context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE);
        // If getLastUpdateTime returns its −1 default, currentTime minus −1 exceeds two hours and
        // a refresh starts.
        long lastScheduledUpdate = WidgetWeatherActivity.getLastUpdateTime(prefs, -1L);
        long currentTime = System.currentTimeMillis();

        // Refresh the weather when the last update is older than two hours
        if (currentTime - lastScheduledUpdate > 7200000L) {
            // Runs after the final push, so the views sent above carry the saved weather, not the
            // result of this refresh.
            LiuDigtalClock.automaticUpdateWeather(context, new WeatherUpdateCallback(context));
        }
    }

    /**
     * Writes the saved weather into the given views: city, today's icon and temperature text, plus
     * forecast icons, a temperature bar and a description for some sets. It only fills views and
     * never pushes them; the constructor's later updateViews call sends the result. When no saved
     * entry is found nothing is written and forecasts keeps its previous value. Numbers are parsed
     * in two places, forecast weather codes and set 4's temperature, and text that is not a whole
     * number throws NumberFormatException.
     */
    public void updateWeather(RemoteViews views) throws ParseException {
        Context context = (Context) this.context;
        // A null result from findWeatherInfo skips every weather write, leaving the skin or layout
        // images and texts in place.
        WeatherInfo selectedWeather = WidgetWeatherActivity.findWeatherInfo(WidgetWeatherActivity.getSavedWeather(context), null);

        if (selectedWeather != null) {
            // The city name goes to location_tv for every set; layouts without that view are not
            // distinguished here.
            views.setTextViewText(R.id.location_tv, selectedWeather.city);

            // Both icon arrays come from getWeatherIcons: the first is indexed by today's
            // condition, the second by forecast codes in set 4.
            int[] weatherIconIds = WeatherIcons.getWeatherIcons();
            int todayWeatherIndex = selectedWeather.conditionIndex;
            int[] weatherIcons7 = WeatherIcons.getWeatherIcons();
            this.forecasts = selectedWeather.getForecasts();

            ArrayList<String> highTemps = new ArrayList<>();
            ArrayList<String> lowTemps = new ArrayList<>();
            ArrayList<String> dayNames = new ArrayList<>();
            ArrayList<Integer> dayIconIds = new ArrayList<>();

            if (this.forecasts != null) {
                // Collects at most the first six forecasts, matching the six slots days_iv_2 to
                // days_iv_7 that set 4 fills below; a shorter list fills fewer slots.
                for (int i = 0; i < 6 && i < this.forecasts.size(); i++) {
                    highTemps.add(WidgetWeatherActivity.formatTemperature(((ForecastItem) this.forecasts.get(i)).highTemp));
                    lowTemps.add(WidgetWeatherActivity.formatTemperature(((ForecastItem) this.forecasts.get(i)).lowTemp));

                    String weatherIconCode = ((ForecastItem) this.forecasts.get(i)).weatherCode;
                    // An empty or null weather code becomes 0 and larger codes are capped at 48,
                    // so "32" gives 32 and "60" gives 48. Non-numeric text throws
                    // NumberFormatException out of the constructor.
                    int min = Math.min(48, TextUtils.isEmpty(weatherIconCode) ? 0 : Integer.parseInt(((ForecastItem) this.forecasts.get(i)).weatherCode));

                    dayIconIds.add(min);
                    dayNames.add(((ForecastItem) this.forecasts.get(i)).dayName);
                }
            }

            String temperature = selectedWeather.temperature;
            // Keeps only the digits and minus signs: "23°C" gives "23" and "-5°C" gives "-5", so
            // the sign is kept. A value with no digits gives "", which set 4's parseInt below rejects with
            // NumberFormatException. A null temperature throws NullPointerException here.
            String numTemp = temperature.replaceAll("[^0-9-]", "");
            int widgetSet = this.widgetSetNumber;

            // Guards the array index. A condition index outside the icon array leaves today_iv_1,
            // days_iv_1 and today_iv unchanged, so they keep the skin or layout image.
            if (todayWeatherIndex >= 0 && todayWeatherIndex < weatherIconIds.length) {
                int todayIconResId = weatherIconIds[todayWeatherIndex];
                views.setImageViewResource(R.id.today_iv_1, todayIconResId);

                if (widgetSet == 4) {
                    views.setImageViewResource(R.id.days_iv_1, todayIconResId);
                }
                if (widgetSet == 3) {
                    // Set 3 uses the large icon variant, looked up with the same index that was
                    // checked against the small icon array.
                    views.setImageViewResource(R.id.today_iv, WeatherIcons.getLargeWeatherIcons()[todayWeatherIndex]);
                }
            }

            // Sets the full text first. Sets 2, 4, 6 and 8 then replace it with the numeric-only
            // form.
            views.setTextViewText(R.id.temperature_tv, temperature);

            // Sets 2 and 6 show only the digits and sign, e.g. "23" instead of "23°C".
            if (widgetSet == 2 || widgetSet == 6) {
                views.setTextViewText(R.id.temperature_tv, numTemp);
            } else if (widgetSet == 4) {
                views.setTextViewText(R.id.temperature_tv, numTemp);

                if (!dayIconIds.isEmpty()) {
                    views.setImageViewResource(R.id.days_iv_2, weatherIcons7[dayIconIds.get(0)]);
                }
                if (dayIconIds.size() > 1) {
                    views.setImageViewResource(R.id.days_iv_3, weatherIcons7[dayIconIds.get(1)]);
                }
                if (dayIconIds.size() > 2) {
                    views.setImageViewResource(R.id.days_iv_4, weatherIcons7[dayIconIds.get(2)]);
                }
                if (dayIconIds.size() > 3) {
                    views.setImageViewResource(R.id.days_iv_5, weatherIcons7[dayIconIds.get(3)]);
                }
                if (dayIconIds.size() > 4) {
                    views.setImageViewResource(R.id.days_iv_6, weatherIcons7[dayIconIds.get(4)]);
                }
                if (dayIconIds.size() > 5) {
                    views.setImageViewResource(R.id.days_iv_7, weatherIcons7[dayIconIds.get(5)]);
                }

                // Set 4's temperature bar. The drawable is clipped from the left (gravity 3 is
                // Gravity.LEFT, orientation 1 is ClipDrawable.HORIZONTAL) and rendered to a bitmap
                // for the ImageView. It must come after numTemp is computed, and parseInt below
                // throws if numTemp is empty.
                Drawable progressBarDrawable = ContextCompat.getDrawable(context, R.drawable.widget_wallpaper_jindutiao4_2);
                ClipDrawable clipDrawable = new ClipDrawable(progressBarDrawable, 3, 1);

                int tempInt = Integer.parseInt(numTemp);
                int clipLevel;

                // Maps −50 to +50 degrees linearly onto clip levels 0 to 10000, with 0 degrees at
                // the middle (5000). For example, −10 gives 40 × 10000 / 100 = 4000 and 20 gives
                // 5000 + 2000 = 7000, so the bar shows 40% and 70%.
                if (tempInt < 0) {
                    clipLevel = (tempInt + 50) * 10000 / 100;
                } else {
                    clipLevel = 5000 + (tempInt * 10000 / 100);
                }

                clipDrawable.setLevel(clipLevel);
                Bitmap progressBitmap = drawableToBitmap(clipDrawable);
                views.setImageViewBitmap(R.id.jindutiao, progressBitmap);

            } else if (widgetSet == 8) {
                views.setTextViewText(R.id.temperature_tv, numTemp);
                // Shows the saved high and low joined by a slash exactly as stored, e.g. "25/18".
                views.setTextViewText(R.id.temperature_max_min, selectedWeather.maxTemp + "/" + selectedWeather.minTemp);

                String description = selectedWeather.description;
                // Capitalises only the first character, so "light rain" becomes "Light rain". The
                // description must have at least one character, because substring(0, 1) throws on
                // an empty string.
                views.setTextViewText(R.id.weather_description, description.substring(0, 1).toUpperCase() + description.substring(1));
            }
        }
    }

    /**
     * Adds click actions and the current battery, date, time-left and memory readings for this
     * set, then pushes views to the widget. Every value comes from live system state read on each
     * call: the sticky battery broadcast, the calendar and ActivityManager memory info. Visibility
     * changes are never reversed here, so a second call on the same views keeps views hidden by
     * the first.
     */
    public void updateViews() {
        Intent powerUsageIntent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
        Context context = (Context) this.context;
        // Every PendingIntent in this method uses request code 0 and flag 67108864,
        // PendingIntent.FLAG_IMMUTABLE. They stay separate because their intents differ in action,
        // category, type or data.
        PendingIntent activityPendingIntent = PendingIntent.getActivity(context, 0, powerUsageIntent, 67108864);
        RemoteViews views = (RemoteViews) this.views;

        // PrefUtils2.bindClickAndCreateIntent receives a view id and the PendingIntent built just
        // before it and returns an Intent. Here that Intent becomes the phone PendingIntent, and
        // the same chaining repeats for contacts, camera, music and map.
        Intent dialIntent = PrefUtils2.bindClickAndCreateIntent(views, R.id.widget_power, activityPendingIntent, "android.intent.action.DIAL");
        PendingIntent phonePendingIntent = PendingIntent.getActivity(context, 0, dialIntent, 67108864);
        Intent contactsIntent = PrefUtils2.bindClickAndCreateIntent(views, R.id.phone, phonePendingIntent, "android.intent.action.VIEW");
        // Sets the URI on the contacts intent before it is wrapped, since an immutable
        // PendingIntent cannot have its data changed later.
        contactsIntent.setData(Uri.parse("content://contacts/people/"));
        views.setOnClickPendingIntent(R.id.contacts, PendingIntent.getActivity(context, 0, contactsIntent, 67108864));

        Intent mmsIntent = new Intent("android.intent.action.MAIN");
        // MAIN with type vnd.android-dir/mms-sms is the conventional intent for the messaging app;
        // it is bound directly to message.
        mmsIntent.setType("vnd.android-dir/mms-sms");
        views.setOnClickPendingIntent(R.id.message, PendingIntent.getActivity(context, 0, mmsIntent, 67108864));

        PendingIntent browserIntent = PendingIntent.getActivity(context, 0,
                new Intent("android.intent.action.VIEW", Uri.parse("https://www.baidu.com")), 67108864);
        // The helper receives browser and its PendingIntent, and the Intent it returns is bound to
        // camera.
        Intent imageIntent = PrefUtils2.bindClickAndCreateIntent(views, R.id.browser, browserIntent, "android.media.action.IMAGE_CAPTURE");
        views.setOnClickPendingIntent(R.id.camera, PendingIntent.getActivity(context, 0, imageIntent, 67108864));

        Intent galleryIntent = new Intent("android.intent.action.MAIN");
        // MAIN with the APP_GALLERY category, and below with APP_CALENDAR, selects the device's
        // gallery and calendar apps.
        galleryIntent.addCategory("android.intent.category.APP_GALLERY");
        PendingIntent galleryPendingIntent = PendingIntent.getActivity(context, 0, galleryIntent, 67108864);
        Intent audioIntent = PrefUtils2.bindClickAndCreateIntent(views, R.id.photo, galleryPendingIntent, "android.intent.action.VIEW");
        audioIntent.setDataAndType(Uri.parse("content://media/external/audio/media"), "audio/*");
        views.setOnClickPendingIntent(R.id.music, PendingIntent.getActivity(context, 0, audioIntent, 67108864));

        Intent clockIntent = LiuDigtalClock.getClockIntent(context);

        // getClockIntent may return null, in which case clock gets no click action from this
        // method.
        if (clockIntent != null) {
            PendingIntent clockPendingIntent = PendingIntent.getActivity(context, 0, clockIntent, 67108864);
            views.setOnClickPendingIntent(R.id.clock, clockPendingIntent);
        }

        Intent settingsIntent = new Intent("android.settings.SETTINGS");
        PendingIntent settingsPendingIntent = PendingIntent.getActivity(context, 0, settingsIntent, 67108864);

        views.setOnClickPendingIntent(R.id.settings, settingsPendingIntent);

        Intent calendarIntent = new Intent("android.intent.action.MAIN");
        calendarIntent.addCategory("android.intent.category.APP_CALENDAR");
        PendingIntent calendarPendingIntent = PendingIntent.getActivity(context, 0, calendarIntent, 67108864);
        Intent mapIntent = PrefUtils2.bindClickAndCreateIntent(views, R.id.calendar_iv, calendarPendingIntent, "android.intent.action.VIEW");
        // geo:0,0 is the standard geo URI form with no specific place; map opens whatever app
        // handles it.
        mapIntent.setData(Uri.parse("geo:0,0"));
        views.setOnClickPendingIntent(R.id.map, PendingIntent.getActivity(context, 0, mapIntent, 67108864));

        // Registering a null receiver returns the current sticky ACTION_BATTERY_CHANGED intent
        // without subscribing to later broadcasts. Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED.
        // A null result keeps the defaults below, which read as 100% and status 4, not charging.
        Intent batteryIntent = ContextCompat.registerReceiver(context, null, new IntentFilter("android.intent.action.BATTERY_CHANGED"), 4);
        int level = 100;
        int scale = 1;
        int status = 4;

        if (batteryIntent != null) {
            level = batteryIntent.getIntExtra("level", 100);
            scale = batteryIntent.getIntExtra("scale", 1);
            // An intent without a "status" extra gives −1, which set 7 also shows as "not
            // charging".
            status = batteryIntent.getIntExtra("status", -1);
        }

        // Integer percentage with truncation: level 57 of scale 100 gives 57, and level 1 of scale
        // 3 gives 33. A scale of 0 is treated as 1 so the division cannot fail.
        int batteryPercentage = level * 100 / (scale == 0 ? 1 : scale);
        String powerText = PhotoPickerHelper.concatIntString(batteryPercentage, "%");
        String batteryText = PhotoPickerHelper.buildIntStrings(batteryPercentage, "Battery ", "%");
        // The integer product is divided before the float conversion, so fractions of a degree are
        // dropped: 57% gives 20520 / 100 = 205°.
        float sweepAngle = batteryPercentage * 360 / 100;
        // In sets 5, 6 and 8 these hold a view id, the last view a branch changes, which the
        // shared line after each if-chain applies.
        int ringWidth;
        int layoutId;

        // Battery display per set. Sets 2 and 4 have no case here, so no battery view is touched
        // for them.
        switch (this.widgetSetNumber) {
            case 1: {
                views.setTextViewText(R.id.power_tv, powerText);
                Bitmap arcBitmap = createArcBitmap(14.0F, sweepAngle, "#67DDC3");
                views.setImageViewBitmap(R.id.iv_arc6, arcBitmap);
                break;
            }
            case 3: {
                views.setTextViewText(R.id.power_tv, powerText);

                // Set 3 hides segments with visibility 4, INVISIBLE, which keeps their space.
                // 80–100 hides none, 76–79 hides battery_1, 51–75 hides 1–2, 26–50 hides 1–3 and
                // 25 or less hides all four. The outer test sends exactly 76–79 to its else
                // branch.
                if (batteryPercentage <= 75 || batteryPercentage >= 80) {
                    if (batteryPercentage <= 75 && batteryPercentage > 50) {
                        views.setViewVisibility(R.id.battery_1, 4);
                        views.setViewVisibility(R.id.battery_2, 4);
                    } else if (batteryPercentage <= 50 && batteryPercentage > 25) {
                        views.setViewVisibility(R.id.battery_1, 4);
                        views.setViewVisibility(R.id.battery_2, 4);
                        views.setViewVisibility(R.id.battery_3, 4);
                    } else if (batteryPercentage <= 25) {
                        views.setViewVisibility(R.id.battery_1, 4);
                        views.setViewVisibility(R.id.battery_2, 4);
                        views.setViewVisibility(R.id.battery_3, 4);
                        views.setViewVisibility(R.id.battery_4, 4);
                    }
                } else {
                    views.setViewVisibility(R.id.battery_1, 4);
                }
                break;
            }
            case 5: {
                // Set 5 removes balls from maoqiu10 downward with visibility 8, GONE, roughly one
                // per 10%. Above 95 none go, 86–95 removes 10, 76–85 removes 10–9, 66–75 removes
                // 10–8, and so on to 16–25 removing 10–3. At 6–15 only maoqiu1 stays, and at 5 or
                // less all ten go and low_power becomes visible (0).
                views.setTextViewText(R.id.power_tv, batteryText);

                if (batteryPercentage > 95) {
                    break;
                }
                if (batteryPercentage > 85) {
                    views.setViewVisibility(R.id.maoqiu10, 8);
                    break;
                }
                // Default target for the shared line after the chain; the 76–85 branch relies on
                // it to remove maoqiu9. Branches that break out of the switch skip that line.
                ringWidth = R.id.maoqiu9;

                if (batteryPercentage > 75) {
                    views.setViewVisibility(R.id.maoqiu10, 8);
                } else {
                    if (batteryPercentage > 65) {
                        views.setViewVisibility(R.id.maoqiu10, 8);
                        views.setViewVisibility(R.id.maoqiu9, 8);
                        views.setViewVisibility(R.id.maoqiu8, 8);
                        break;
                    }
                    if (batteryPercentage > 55) {
                        views.setViewVisibility(R.id.maoqiu10, 8);
                        views.setViewVisibility(R.id.maoqiu9, 8);
                        views.setViewVisibility(R.id.maoqiu8, 8);
                        views.setViewVisibility(R.id.maoqiu7, 8);
                        break;
                    }
                    if (batteryPercentage > 45) {
                        views.setViewVisibility(R.id.maoqiu10, 8);
                        views.setViewVisibility(R.id.maoqiu9, 8);
                        views.setViewVisibility(R.id.maoqiu8, 8);
                        views.setViewVisibility(R.id.maoqiu7, 8);
                        views.setViewVisibility(R.id.maoqiu6, 8);
                        break;
                    }
                    if (batteryPercentage > 35) {
                        views.setViewVisibility(R.id.maoqiu10, 8);
                        views.setViewVisibility(R.id.maoqiu9, 8);
                        views.setViewVisibility(R.id.maoqiu8, 8);
                        views.setViewVisibility(R.id.maoqiu7, 8);
                        views.setViewVisibility(R.id.maoqiu6, 8);
                        ringWidth = R.id.maoqiu5;
                    } else if (batteryPercentage > 25) {
                        views.setViewVisibility(R.id.maoqiu10, 8);
                        views.setViewVisibility(R.id.maoqiu9, 8);
                        views.setViewVisibility(R.id.maoqiu8, 8);
                        views.setViewVisibility(R.id.maoqiu7, 8);
                        views.setViewVisibility(R.id.maoqiu6, 8);
                        views.setViewVisibility(R.id.maoqiu5, 8);
                        ringWidth = R.id.maoqiu4;
                    } else {
                        views.setViewVisibility(R.id.maoqiu10, 8);
                        views.setViewVisibility(R.id.maoqiu9, 8);
                        views.setViewVisibility(R.id.maoqiu8, 8);
                        views.setViewVisibility(R.id.maoqiu7, 8);
                        views.setViewVisibility(R.id.maoqiu6, 8);
                        views.setViewVisibility(R.id.maoqiu5, 8);
                        views.setViewVisibility(R.id.maoqiu4, 8);
                        ringWidth = R.id.maoqiu3;

                        if (batteryPercentage <= 15) {
                            views.setViewVisibility(R.id.maoqiu3, 8);
                            views.setViewVisibility(R.id.maoqiu2, 8);

                            if (batteryPercentage > 5) {
                                break;
                            }
                            views.setViewVisibility(R.id.maoqiu1, 8);
                            views.setViewVisibility(R.id.low_power, 0);
                            break;
                        }
                    }
                }
                // Reached only by the 76–85 and 16–45 ranges, each of which leaves its last view
                // to remove in ringWidth.
                views.setViewVisibility(ringWidth, 8);
                break;
            }
            case 6: {
                // Set 6 sets segment images to battery_1 as the charge drops. 81–99 changes
                // battery_1, 61–80 changes 1–2, 41–60 changes 1–3, 21–40 changes 1–4 and 20 or
                // less changes 1–5. At exactly 100 no image changes, and every branch writes the
                // percentage text.
                if (batteryPercentage <= 80 || batteryPercentage >= 100) {
                    if (batteryPercentage <= 80 && batteryPercentage > 60) {
                        views.setImageViewResource(R.id.battery_1, R.drawable.battery_1);
                        layoutId = R.id.battery_2;
                    } else if (batteryPercentage <= 60 && batteryPercentage > 40) {
                        views.setImageViewResource(R.id.battery_1, R.drawable.battery_1);
                        views.setImageViewResource(R.id.battery_2, R.drawable.battery_1);
                        layoutId = R.id.battery_3;
                    } else if (batteryPercentage <= 40 && batteryPercentage > 20) {
                        views.setImageViewResource(R.id.battery_1, R.drawable.battery_1);
                        views.setImageViewResource(R.id.battery_2, R.drawable.battery_1);
                        views.setImageViewResource(R.id.battery_3, R.drawable.battery_1);
                        layoutId = R.id.battery_4;
                    } else if (batteryPercentage == 100) {
                        views.setTextViewText(R.id.power_tv, powerText);
                        break;
                    } else {
                        views.setImageViewResource(R.id.battery_1, R.drawable.battery_1);
                        views.setImageViewResource(R.id.battery_2, R.drawable.battery_1);
                        views.setImageViewResource(R.id.battery_3, R.drawable.battery_1);
                        views.setImageViewResource(R.id.battery_4, R.drawable.battery_1);
                        layoutId = R.id.battery_5;
                    }
                } else {
                    views.setImageViewResource(R.id.battery_1, R.drawable.battery_1);
                    views.setTextViewText(R.id.power_tv, powerText);
                    break;
                }
                // Applies the last image of the chosen range; only the 100% and 81–99 paths leave
                // the switch before this line.
                views.setImageViewResource(layoutId, R.drawable.battery_1);
                views.setTextViewText(R.id.power_tv, powerText);
                break;
            }
            case 7: {
                Bitmap arcBitmap = createArcBitmap(10.0F, sweepAngle, "#FFC645");
                views.setImageViewBitmap(R.id.power_arc, arcBitmap);
                views.setTextViewText(R.id.power_tv, powerText);
                int statusText;

                // Status 2 is BatteryManager.BATTERY_STATUS_CHARGING and 5 is BATTERY_STATUS_FULL,
                // so a full battery also reads "charging".
                if (status == 2 || status == 5) {
                    statusText = 1;
                } else {
                    statusText = 0;
                }

                if (statusText != 0) {
                    views.setTextViewText(R.id.power_status, "charging");
                } else {
                    views.setTextViewText(R.id.power_status, "not charging");
                }
                break;
            }
            case 8: {
                views.setTextViewText(R.id.power_tv, powerText);

                // Set 8 sets slot images to widget_wallpaper_battery8_0 from battery8_10 downward,
                // using the same ranges as set 5. Above 95 none change, 86–95 slot 10, 76–85 slots
                // 10–9, then one more per 10% down to 16–25 for 10–3 and 6–15 for 10–2. At 5 or
                // less all ten change, and this set has no low-power view.
                if (batteryPercentage > 95) {
                    break;
                }
                if (batteryPercentage > 85) {
                    views.setImageViewResource(R.id.battery8_10, R.drawable.widget_wallpaper_battery8_0);
                    break;
                }
                ringWidth = R.id.battery8_9;

                if (batteryPercentage > 75) {
                    views.setImageViewResource(R.id.battery8_10, R.drawable.widget_wallpaper_battery8_0);
                } else {
                    if (batteryPercentage > 65) {
                        views.setImageViewResource(R.id.battery8_10, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_9, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_8, R.drawable.widget_wallpaper_battery8_0);
                        break;
                    }
                    if (batteryPercentage > 55) {
                        views.setImageViewResource(R.id.battery8_10, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_9, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_8, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_7, R.drawable.widget_wallpaper_battery8_0);
                        break;
                    }
                    if (batteryPercentage > 45) {
                        views.setImageViewResource(R.id.battery8_10, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_9, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_8, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_7, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_6, R.drawable.widget_wallpaper_battery8_0);
                        break;
                    }
                    if (batteryPercentage > 35) {
                        views.setImageViewResource(R.id.battery8_10, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_9, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_8, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_7, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_6, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_5, R.drawable.widget_wallpaper_battery8_0);
                        break;
                    }
                    if (batteryPercentage > 25) {
                        views.setImageViewResource(R.id.battery8_10, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_9, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_8, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_7, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_6, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_5, R.drawable.widget_wallpaper_battery8_0);
                        ringWidth = R.id.battery8_4;
                    } else {
                        views.setImageViewResource(R.id.battery8_10, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_9, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_8, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_7, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_6, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_5, R.drawable.widget_wallpaper_battery8_0);
                        views.setImageViewResource(R.id.battery8_4, R.drawable.widget_wallpaper_battery8_0);
                        ringWidth = R.id.battery8_3;

                        if (batteryPercentage <= 15) {
                            views.setImageViewResource(R.id.battery8_3, R.drawable.widget_wallpaper_battery8_0);
                            views.setImageViewResource(R.id.battery8_2, R.drawable.widget_wallpaper_battery8_0);

                            if (batteryPercentage > 5) {
                                break;
                            }
                            ringWidth = R.id.battery8_1;
                        }
                    }
                }
                // Reached by the 76–85, 16–45 and 5-or-less ranges; ringWidth names the last slot
                // each of them changes.
                views.setImageViewResource(ringWidth, R.drawable.widget_wallpaper_battery8_0);
                break;
            }
            case 9: {
                views.setTextViewText(R.id.power_tv, powerText);
                break;
            }
            case 10: {
                WidgetCfgBean config = (WidgetCfgBean) this.widgetConfig;
                // Uses the same type the constructor used for its skin files. A null config falls
                // back to "WidgetSet10", while a config with a null type passes null on.
                String widgetType = (config != null) ? config.getType() : "WidgetSet10";
                String suffix = "widget_wallpaper_battery10_1.png";

                // Picks one of four battery files by charge. 75 or more keeps _1, 50–74 gives _2,
                // 25–49 gives _3 and below 25 gives _4, so 60% loads
                // widget_wallpaper_battery10_2.png.
                if (batteryPercentage < 75) {
                    suffix = (batteryPercentage < 50) ? (batteryPercentage < 25 ? "widget_wallpaper_battery10_4.png" : "widget_wallpaper_battery10_3.png") : "widget_wallpaper_battery10_2.png";
                }

                // Replaces the battery image the constructor set from _1; a null load leaves that
                // earlier image in place.
                Bitmap battery10Bitmap = WidgetPreviewView.loadCachedBitmap(context, widgetType, suffix);
                if (battery10Bitmap != null) {
                    views.setImageViewBitmap(R.id.battery_10_iv, battery10Bitmap);
                }
                break;
            }
            default:
                break;
        }

        // Calendar fields are read by number: 6 DAY_OF_YEAR, 1 YEAR, 2 MONTH (0-based), 5
        // DAY_OF_MONTH, 7 DAY_OF_WEEK (1 is Sunday), and later 11 HOUR_OF_DAY and 12 MINUTE.
        Calendar calendar = Calendar.getInstance();
        int dayOfYear = calendar.get(6);
        // Days left in the year after today: 0 on the year's last day, and on its first day 364 in
        // a 365-day year or 365 in a leap year.
        int daysRemaining = calendar.getActualMaximum(6) - dayOfYear;
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        int dayOfWeek = calendar.get(7);
        // Date strings have no zero padding: month m and day d give "year/m/d", "m.d", "m-d", "m
        // /  d" and "m/d", with m already shifted from 0-based to 1-based.
        String slashDate = year + "/" + (month + 1) + "/" + day;
        String dotDate = (month + 1) + "." + day;
        String dashDate = (month + 1) + "-" + day;
        String spacedDate = (month + 1) + "  /  " + day;
        String shortDate = (month + 1) + "/" + day;
        String[] fullMonths = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        // Indexed with dayOfWeek − 1 because Calendar numbers Sunday as 1 and Saturday as 7.
        String[] dayNames = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

        switch (this.widgetSetNumber) {
            case 1: {
                views.setTextViewText(R.id.date_tv, dotDate);
                // Abbreviations keep the first three letters and add a dot, e.g. "Wed." and
                // "Mar.".
                views.setTextViewText(R.id.week_tv, dayNames[dayOfWeek - 1].substring(0, 3) + ".");
                views.setTextViewText(R.id.month_tv, fullMonths[month].substring(0, 3) + ".");
                views.setTextViewText(R.id.day_tv, String.valueOf(day));

                // Walks the calendar to read a five-day strip centred on today: forward two days,
                // back to today, back two more, then forward four days for the weekday names.
                // Adding to DAY_OF_WEEK moves the date by a day, so the calendar ends two days
                // ahead. Hour and minute are unchanged, which the countdown below relies on. Day
                // numbers wrap with the month: on the first of a month that follows a 30-day
                // month, yesterday reads 30 and two days ago 29.
                int today = calendar.get(5);
                calendar.add(5, 1);
                int tomorrow = calendar.get(5);
                calendar.add(5, 1);
                int dayAfterTomorrow = calendar.get(5);
                calendar.add(5, -2);
                calendar.add(5, -1);
                int yesterday = calendar.get(5);
                calendar.add(5, -1);
                int twoDaysAgo = calendar.get(5);
                int dayOfWeekNeg2 = calendar.get(7);
                calendar.add(7, 1);
                int dayOfWeekNeg1 = calendar.get(7);
                calendar.add(7, 1);
                int dayOfWeek0 = calendar.get(7);
                calendar.add(7, 1);
                int dayOfWeekPos1 = calendar.get(7);
                calendar.add(7, 1);
                int dayOfWeekPos2 = calendar.get(7);

                views.setTextViewText(R.id.textView1_day, String.valueOf(twoDaysAgo));
                views.setTextViewText(R.id.textView2_day, String.valueOf(yesterday));
                views.setTextViewText(R.id.textView3_day, String.valueOf(today));
                views.setTextViewText(R.id.textView4_day, String.valueOf(tomorrow));
                views.setTextViewText(R.id.textView5_day, String.valueOf(dayAfterTomorrow));
                views.setTextViewText(R.id.textView1_week, dayNames[dayOfWeekNeg2 - 1].substring(0, 3));
                views.setTextViewText(R.id.textView2_week, dayNames[dayOfWeekNeg1 - 1].substring(0, 3));
                views.setTextViewText(R.id.textView3_week, dayNames[dayOfWeek0 - 1].substring(0, 3));
                views.setTextViewText(R.id.textView4_week, dayNames[dayOfWeekPos1 - 1].substring(0, 3));
                views.setTextViewText(R.id.textView5_week, dayNames[dayOfWeekPos2 - 1].substring(0, 3));
                break;
            }
            case 2:
                views.setTextViewText(R.id.date_tv, slashDate);
                // fall through: widget 2 also shows the week header
            case 4: {
                // Week header letters start at today's weekday and run seven days forward, so on a
                // Tuesday (3) wk1 to wk7 read T W T F S S M.
                switch (dayOfWeek) {
                    case 1: {
                        views.setTextViewText(R.id.wk1, "S");
                        views.setTextViewText(R.id.wk2, "M");
                        views.setTextViewText(R.id.wk3, "T");
                        views.setTextViewText(R.id.wk4, "W");
                        views.setTextViewText(R.id.wk5, "T");
                        views.setTextViewText(R.id.wk6, "F");
                        views.setTextViewText(R.id.wk7, "S");
                        break;
                    }
                    case 2: {
                        views.setTextViewText(R.id.wk1, "M");
                        views.setTextViewText(R.id.wk2, "T");
                        views.setTextViewText(R.id.wk3, "W");
                        views.setTextViewText(R.id.wk4, "T");
                        views.setTextViewText(R.id.wk5, "F");
                        views.setTextViewText(R.id.wk6, "S");
                        views.setTextViewText(R.id.wk7, "S");
                        break;
                    }
                    case 3: {
                        views.setTextViewText(R.id.wk1, "T");
                        views.setTextViewText(R.id.wk2, "W");
                        views.setTextViewText(R.id.wk3, "T");
                        views.setTextViewText(R.id.wk4, "F");
                        views.setTextViewText(R.id.wk5, "S");
                        views.setTextViewText(R.id.wk6, "S");
                        views.setTextViewText(R.id.wk7, "M");
                        break;
                    }
                    case 4: {
                        views.setTextViewText(R.id.wk1, "W");
                        views.setTextViewText(R.id.wk2, "T");
                        views.setTextViewText(R.id.wk3, "F");
                        views.setTextViewText(R.id.wk4, "S");
                        views.setTextViewText(R.id.wk5, "S");
                        views.setTextViewText(R.id.wk6, "M");
                        views.setTextViewText(R.id.wk7, "T");
                        break;
                    }
                    case 5: {
                        views.setTextViewText(R.id.wk1, "T");
                        views.setTextViewText(R.id.wk2, "F");
                        views.setTextViewText(R.id.wk3, "S");
                        views.setTextViewText(R.id.wk4, "S");
                        views.setTextViewText(R.id.wk5, "M");
                        views.setTextViewText(R.id.wk6, "T");
                        views.setTextViewText(R.id.wk7, "W");
                        break;
                    }
                    case 6: {
                        views.setTextViewText(R.id.wk1, "F");
                        views.setTextViewText(R.id.wk2, "S");
                        views.setTextViewText(R.id.wk3, "S");
                        views.setTextViewText(R.id.wk4, "M");
                        views.setTextViewText(R.id.wk5, "T");
                        views.setTextViewText(R.id.wk6, "W");
                        views.setTextViewText(R.id.wk7, "T");
                        break;
                    }
                    case 7: {
                        views.setTextViewText(R.id.wk1, "S");
                        views.setTextViewText(R.id.wk2, "S");
                        views.setTextViewText(R.id.wk3, "M");
                        views.setTextViewText(R.id.wk4, "T");
                        views.setTextViewText(R.id.wk5, "W");
                        views.setTextViewText(R.id.wk6, "T");
                        views.setTextViewText(R.id.wk7, "F");
                        break;
                    }
                    default:
                        break;
                }
                // Set 2 reaches this line after its fall-through and writes the same date a second
                // time; set 4 gets its date only from here.
                views.setTextViewText(R.id.date_tv, slashDate);
                views.setTextViewText(R.id.week_tv, dayNames[dayOfWeek - 1]);
                break;
            }
            case 3: {
                views.setTextViewText(R.id.date_tv, dashDate);
                views.setTextViewText(R.id.month_tv, fullMonths[month]);
                views.setTextViewText(R.id.week_tv, dayNames[dayOfWeek - 1].substring(0, 3));
                break;
            }
            case 5: {
                views.setTextViewText(R.id.date_tv, dotDate);
                views.setTextViewText(R.id.week_tv, dayNames[dayOfWeek - 1]);
                break;
            }
            case 6:
            case 7: {
                views.setTextViewText(R.id.date_tv, slashDate);
                views.setTextViewText(R.id.week_tv, dayNames[dayOfWeek - 1]);
                break;
            }
            case 8: {
                views.setTextViewText(R.id.date_tv, slashDate);
                views.setTextViewText(R.id.month_tv, fullMonths[month]);
                views.setTextViewText(R.id.week_tv, dayNames[dayOfWeek - 1].substring(0, 3));
                views.setTextViewText(R.id.day_tv, String.valueOf(day));
                break;
            }
            case 9: {
                views.setTextViewText(R.id.date_tv, spacedDate);
                views.setTextViewText(R.id.week_tv, dayNames[dayOfWeek - 1].substring(0, 3));
                break;
            }
            case 10: {
                views.setTextViewText(R.id.date_tv, shortDate);
                views.setTextViewText(R.id.date_tv2, slashDate);
                views.setTextViewText(R.id.week_tv, dayNames[dayOfWeek - 1].substring(0, 3));
                break;
            }
            default:
                break;
        }

        // Minutes left until midnight, 1 to 1440. At 14:35 this is 1440 − 875 = 565, i.e. 9 h 25
        // m; at 00:00 it is the full 1440, giving 24 h 0 m.
        int minutesUntilMidnight = 1440 - (calendar.get(11) * 60 + calendar.get(12));
        int remainingHours = minutesUntilMidnight / 60;
        int remainingMinutes = minutesUntilMidnight % 60;

        // Splits the day count into hundreds, tens and units for set 3's three digit views: 245
        // gives 2, 4, 5 and 37 gives 0, 3, 7.
        int daysDigit1 = daysRemaining / 100;
        int daysDigit2 = daysRemaining / 10 % 10;
        int daysDigit3 = daysRemaining % 10;

        if (this.widgetSetNumber == 3) {
            views.setTextViewText(R.id.NewYear_1, String.valueOf(daysDigit1));
            views.setTextViewText(R.id.NewYear_2, String.valueOf(daysDigit2));
            views.setTextViewText(R.id.NewYear_3, String.valueOf(daysDigit3));
        } else if (this.widgetSetNumber == 4 || this.widgetSetNumber == 10) {
            views.setTextViewText(R.id.remain_days_tv, String.valueOf(daysRemaining));
        }

        String remainingTimeText = remainingHours + "h " + remainingMinutes + "m";
        String remainingHoursText = remainingHours + "h ";

        // Written for every set; set 1 replaces it below with hours only, e.g. "9h ".
        views.setTextViewText(R.id.remain_times_tv, remainingTimeText);

        // For set 1 the greeting follows the clock. Up to and including 06:00, 18 or more hours
        // remain, so it reads Good Night. 06:01–12:00 gives Morning, 12:01–18:00 Afternoon and any
        // later time Evening.
        if (this.widgetSetNumber == 1) {
            // The greeting is chosen from the hours left until midnight
            if (remainingHours >= 18) {
                views.setTextViewText(R.id.time_description, "Good Night");
            } else if (remainingHours >= 12 && remainingHours < 18) {
                views.setTextViewText(R.id.time_description, "Good Morning");
            } else if (remainingHours >= 6 && remainingHours < 12) {
                views.setTextViewText(R.id.time_description, "Good Afternoon");
            } else if (remainingHours >= 0 && remainingHours < 6) {
                views.setTextViewText(R.id.time_description, "Good Evening");
            }
            views.setTextViewText(R.id.remain_times_tv, remainingHoursText);
        } else if (this.widgetSetNumber == 9) {
            views.setTextViewText(R.id.remain_hour_tv, String.valueOf(remainingHours));
            // DecimalFormat "##" prints the minutes without padding, so 5 shows as "5", not "05".
            NumberFormat formatter = new DecimalFormat("##");
            formatter.format((long) remainingMinutes);
            views.setTextViewText(R.id.remain_minute_tv, formatter.format((long) remainingMinutes));
        }

        // A time bar written for every set, clipped from the left (gravity 3, orientation 1) to
        // the share of the day still left. The level is remainingHours × 10000 / 24, so 9 h gives
        // 3750 and 24 h the full 10000. Only whole hours count, so the bar moves in steps of one
        // twenty-fourth.
        Drawable timeProgressDrawable = ContextCompat.getDrawable(context, R.drawable.widget_wallpaper1_4);
        ClipDrawable timeClipDrawable = new ClipDrawable(timeProgressDrawable, 3, 1);
        int timeProgress = remainingHours * 10000 / 24;
        timeClipDrawable.setLevel(timeProgress);

        Bitmap timeBitmap = drawableToBitmap(timeClipDrawable);
        views.setImageViewBitmap(R.id.jindutiao_time, timeBitmap);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // A null ActivityManager leaves MemoryInfo at zero, which shows "0.0" and gives an empty
        // memory bar.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }

        long totalRam = memoryInfo.totalMem;
        long availableRam = memoryInfo.availMem;
        // Converts bytes to GiB (2^30 = 1.073741824E9) counted in tenths. For example,
        // 8,000,000,000 bytes is 7.45 GiB, × 10 = 74.5, rounded to 75.
        double totalGB = (totalRam / 1.073741824E9d) * 10d;
        double totalRounded = Math.round(totalGB);
        double availableGB = (availableRam / 1.073741824E9d) * 10d;
        double availableRounded = Math.round(availableGB);

        // availableDisplay keeps one decimal, so 30 tenths shows "3.0". The int forms truncate, so
        // a total of 75 tenths shows as 7.
        double availableDisplay = availableRounded / 10d;
        int totalDisplay = (int) (totalRounded / 10d);
        int availableDisplayInt = (int) (availableRounded / 10d);

        views.setTextViewText(R.id.RAM, String.valueOf(availableDisplay));

        if (this.widgetSetNumber == 1) {
            // Set 1 shows whole GiB as available over total, e.g. "3G/7G".
            views.setTextViewText(R.id.RAM, availableDisplayInt + "G/" + totalDisplay + "G");
        }

        Drawable ramProgressDrawable = ContextCompat.getDrawable(context, R.drawable.widget_wallpaper1_6);
        // A vertical bar clipped from the bottom: gravity 80 is Gravity.BOTTOM and orientation 2
        // is ClipDrawable.VERTICAL.
        ClipDrawable ramClipDrawable = new ClipDrawable(ramProgressDrawable, 80, 2);

        // The share of memory available, taken from the truncated whole-GiB values: 3 of 7 gives
        // 30000 / 7 = 4285. A total under 1 GiB truncates to 0 and gives level 0 instead of a
        // division by zero.
        int ramProgress = totalDisplay == 0 ? 0 : availableDisplayInt * 10000 / totalDisplay;
        ramClipDrawable.setLevel(ramProgress);

        Bitmap ramBitmap = drawableToBitmap(ramClipDrawable);
        views.setImageViewBitmap(R.id.iv_RAM, ramBitmap);

        ((AppWidgetManager) this.appWidgetManager).updateAppWidget(this.appWidgetId, views);
    }

    /**
     * Stores each argument in the field of the same name and does nothing else. No layout, skin,
     * weather, battery or date work runs, and nothing is pushed to a widget.
     */
    public WidgetSetUpdater(Typeface views, Typeface context, int widgetSetNumber, ArrayList appWidgetManager, ShapeDrawable widgetConfig, int appWidgetId, ArrayList forecasts) {
        this.views = views;
        this.context = context;
        this.widgetSetNumber = widgetSetNumber;
        this.appWidgetManager = appWidgetManager;
        this.widgetConfig = widgetConfig;
        this.appWidgetId = appWidgetId;
        this.forecasts = forecasts;
    }
}
