/*
 * Builds the weather widget for one app widget id and pushes it to the home screen, all from the
 * constructor. The constructor picks one of six layouts from the number in the widget name. It
 * paints a background from the saved theme or a saved custom background name, sets the text color,
 * and sends taps on the background and date grid to EditActivity. bindWeatherViews fills the views
 * from saved weather data: type 5 gets a forecast list served by WeatherRemoteViewsService, and
 * type 6 gets an hourly temperature curve drawn into a bitmap. createMaskedBitmap cuts type 2
 * backgrounds to a vector shape, and a weather refresh is requested afterwards when the stored
 * timestamp is over two hours old.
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
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.f;
import com.collection.dalnorio.edit.EditActivity;
import com.t.launcher.cool.R;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.ForecastItem;
import com.weather.widget.HourlyItem;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.launcher.controller.BitmapUtils;

import app.calendar.widget.WeatherWidgetView;

import app.widget6.WeatherRequestCallback;

/**
 * All of the work runs eagerly in the constructor, so creating an instance is what redraws and
 * pushes the widget.
 */
public class WeatherWidget extends  BaseWidgets {

    public final Context context;
    public final int widgetType;
    /**
     * fontColor starts at -1, which as an ARGB int equals Color.WHITE. Every type branch
     * overwrites it, and bindWeatherViews later reads it for the forecast rows and the curve
     * labels, so it must be final before that call.
     */
    public int widgetId, fontColor = -1;
    /**
     * Raw list of ForecastItem taken from the last parsed weather data; it stays null until
     * bindWeatherViews finds data.
     */
    public ArrayList forecastList;

    public WeatherWidget(int appWidgetId, AppWidgetManager appWidgetManager, Context context, String widgetName) {
        this.widgetId = -1;
        this.fontColor = -1;
        // widgetName must be "Weather" followed by a number, e.g. "Weather5" gives 5; other text
        // throws NumberFormatException, and numbers outside 1..6 fail when indexing layouts.
        this.widgetType = Integer.parseInt(widgetName.replace("Weather", ""));
        this.context = context;
        this.widgetId = appWidgetId;

        int[] layouts = {R.layout.weather_widget_layout_1, R.layout.weather_widget_layout_2,
                R.layout.weather_widget_layout_3, R.layout.weather_widget_layout_4,
                R.layout.weather_widget_layout_5, R.layout.weather_widget_layout_6};

        // Index widgetType - 1 maps type 1 to layout_1 through type 6 to layout_6.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layouts[widgetType - 1]);
        // Each widget id has its own preferences file, so two widgets of the same type can hold
        // different themes, backgrounds and colors.
        SharedPreferences weatherWidgetPrefer = context.getSharedPreferences("widget_data_" + appWidgetId, Context.MODE_PRIVATE);

        String defaultBg = "bg_def";
        weatherWidgetPrefer.getString("background", defaultBg);
        // A negative saved theme is clamped to 0; types 4 and 5 use theme to index three-entry
        // arrays, so it must also stay below 3 there.
        int theme = Math.max(0, weatherWidgetPrefer.getInt("theme", 0));
        String widgetSize = "";
        String backgroundPath = weatherWidgetPrefer.getString("background", defaultBg);
        // font_color is an index into the inherited colors table, and -1 means none was chosen.
        int colorType = weatherWidgetPrefer.getInt("font_color", -1);

        Intent intent = new Intent(context, EditActivity.class);
        // The request code is always 0 and PendingIntent matching ignores extras, so this per-id
        // action keeps each widget's PendingIntent separate; without it FLAG_UPDATE_CURRENT would
        // overwrite other widgets' extras.
        intent.setAction("Update_action_" + appWidgetId);
        intent.putExtra("need_update_widget_id", appWidgetId);
        intent.putExtra("widget_name", "Weather");
        intent.putExtra("widget_size", weatherWidgetPrefer.getString("widget_size", widgetSize));
        intent.putExtra("CATEGORY", weatherWidgetPrefer.getString("type", ""));

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        remoteViews.setOnClickPendingIntent(R.id.rl_bg, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.grid_date, pendingIntent);

        Bitmap bitmap;

        // Default background per type; for types 2 and 3 the theme picks bg_2 with black text or
        // bg_1 with white text.
        switch (widgetType) {
            case 1:
                fontColor = Color.WHITE;
                bitmap = BaseWidgets.loadRoundedBitmap(context, theme == 0 ? defaultBg : "bg_1");
                remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap);
                break;
            case 2: {
                Drawable drawable;
                if (theme == 0) {
                    fontColor = Color.BLACK;
                    drawable = BaseWidgets.loadDrawable(context, "bg_2");
                } else {
                    fontColor = Color.WHITE;
                    drawable = BaseWidgets.loadDrawable(context, "bg_1");
                }
                // Type 2 draws a dp_144 square that createMaskedBitmap then cuts to the shape.
                int width = context.getResources().getDimensionPixelSize(R.dimen.dp_144);
                int height = context.getResources().getDimensionPixelSize(R.dimen.dp_144);
                Bitmap maskedBitmap = createMaskedBitmap(drawable, width, height);

                remoteViews.setImageViewBitmap(R.id.iv_bg, maskedBitmap);
                break;
            }
            case 3:
                if (theme == 0) {
                    fontColor = Color.BLACK;
                    int ic_def = context.getResources().getIdentifier("bg_2", "drawable", context.getPackageName());
                    // The drawable is cast to BitmapDrawable, so this throws ClassCastException if
                    // bg_2 is not bitmap-backed; the dimen id is passed as is to roundCorners.
                    bitmap = roundCorners(R.dimen.dp_16, context, ((BitmapDrawable) context.getResources().getDrawable(ic_def, null)).getBitmap());

                    remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap);
                } else {
                    fontColor = Color.WHITE;
                    int ic_def = context.getResources().getIdentifier("bg_1", "drawable", context.getPackageName());
                    bitmap = roundCorners(R.dimen.dp_16, context, ((BitmapDrawable) context.getResources().getDrawable(ic_def, null)).getBitmap());

                    remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap);
                }
                break;
            case 4:
                int[] type4Backgrounds = {R.drawable.bg_weather_4_1, R.drawable.bg_weather_4_2, R.drawable.bg_weather_4_3};
                fontColor = Color.WHITE;
                remoteViews.setImageViewResource(R.id.iv_bg, type4Backgrounds[theme]);
                break;
            case 5: {
                int[] type5Backgrounds = {R.drawable.bg_weather_5_1, R.drawable.bg_weather_5_2, R.drawable.bg_weather_5_3};
                fontColor = Color.WHITE;
                Bitmap source = BitmapFactory.decodeResource(context.getResources(), type5Backgrounds[theme]);
                Matrix matrix = new Matrix();
                int scaledWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_300);
                int scaledHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_150);
                // Separate x and y factors stretch the source to exactly dp_300 by dp_150, e.g. a
                // 600x300 px source on a screen where dp_300 is 900 px gets 1.5 on both axes.
                matrix.postScale(((float) scaledWidth) / source.getWidth(), ((float) scaledHeight) / source.getHeight());
                bitmap = BitmapUtils.roundCorners(R.dimen.dp_20, context, Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
                remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap);
                break;
            }
            case 6:
                // Type 6 only gets a placeholder here; its visible content is the curve that
                // bindWeatherViews draws into iv_curve.
                remoteViews.setImageViewBitmap(R.id.iv_bg, WeatherWidgetView.createPlaceholderBitmap(context));
                fontColor = Color.WHITE;
                break;
        }

        // A custom background replaces the default only when the saved name is neither the default
        // nor "bg_gif"; the default branch above has already run, so iv_bg is then set twice and
        // the later bitmap wins.
        if (!"bg_gif".equals(backgroundPath) && !defaultBg.equals(backgroundPath)) {
            // Types 1, 3 and 4 use this rounded bitmap directly; types 2, 5 and 6 build their own
            // from the same name below.
            Bitmap customBitmap = BaseWidgets.loadRoundedBitmap(context, backgroundPath);
            int height;
            int width;

            switch (widgetType) {
                case 1:
                case 3:
                case 4:
                    remoteViews.setImageViewBitmap(R.id.iv_bg, customBitmap);
                    break;
                case 2:

                    Drawable drawable2 = BaseWidgets.loadDrawable(context, backgroundPath);
                    width = context.getResources().getDimensionPixelSize(R.dimen.dp_144);
                    height = context.getResources().getDimensionPixelSize(R.dimen.dp_144);
                    bitmap = createMaskedBitmap(drawable2, width, height);

                    remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap);
                    break;

                case 5:
                case 6:
                    // For types 5 and 6 the name is resolved as a drawable id, and 0 means no such
                    // resource, which falls back to bg_def; height briefly holds that id.
                    height = context.getResources().getIdentifier(backgroundPath, "drawable", context.getPackageName());
                    if (height <= 0) {
                        height = R.drawable.bg_def;
                    }
                    Bitmap source = BitmapFactory.decodeResource(context.getResources(), height);
                    Matrix matrix = new Matrix();
                    // Here height receives the dp_300 target width and width the dp_150 target
                    // height, giving the same 2:1 scaling as the type 5 default.
                    height = context.getResources().getDimensionPixelOffset(R.dimen.dp_300);
                    width = context.getResources().getDimensionPixelOffset(R.dimen.dp_150);
                    matrix.postScale(((float) height) / source.getWidth(), ((float) width) / source.getHeight());
                    customBitmap = BitmapUtils.roundCorners(R.dimen.dp_20, context, Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
                    remoteViews.setImageViewBitmap(R.id.iv_bg, customBitmap);
                    break;
            }
        }
        // A user color replaces the type's default only when an index was saved and its table
        // entry is not -1.
        if (colorType != -1 && colors[colorType] != -1) {
            fontColor = colors[colorType];
        }
        remoteViews.setTextColor(R.id.degree_tv, fontColor);
        remoteViews.setTextColor(R.id.city_tv, fontColor);
        remoteViews.setTextColor(R.id.high_low_tv, fontColor);
        remoteViews.setTextColor(R.id.description_tv, fontColor);
        remoteViews.setTextColor(R.id.set_location_tv, fontColor);
        // Views are filled before updateAppWidget so the first push already shows the saved
        // weather.
        bindWeatherViews(remoteViews);
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
        SharedPreferences sharedPreferences = context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE);
        // 7200000 ms is two hours; a stored value of -1 always makes the difference exceed it, so
        // a refresh is requested.
        if (System.currentTimeMillis() - WidgetWeatherActivity.getLong(sharedPreferences, -1L) > 7200000) {
            // The callback is given this widget's id, with 0 as its third argument.
            WeatherWidgetView.requestWeatherUpdate(context, new WeatherRequestCallback(context,widgetId,0));
        }
    }
    /**
     * Draws src at width by height, renders the shape_1 raw resource into a same-size mask, and
     * composites the mask onto the drawing with DST_IN, so pixels outside the shape become
     * transparent. Only type 2 backgrounds use it, and the returned bitmap is newly created.
     */
    public final Bitmap createMaskedBitmap(Drawable src, int width, int height) {
        // 1. 画原始图到 Bitmap（分辨率与目标一致）
        Bitmap original = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvasOriginal = new Canvas(original);
        src.setBounds(0, 0, width, height);
        src.draw(canvasOriginal);

        // 2. 创建蒙版 Bitmap
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);

        // 3. 把 shape_1 的形状画到蒙版上
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        // The raw SVG stream is rendered with the same width and height as original, and its
        // picture is drawn at the mask origin.
        Picture mPicture = (Picture) f.renderSvg(this.context.getResources().openRawResource(R.raw.shape_1), width, height).picture;
        canvas.drawPicture(mPicture);

        // 4. 使用混合模式：DST_IN（目标区域内保留）
        PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.reset();
        paint.setFilterBitmap(false);
        // DST_IN scales each destination pixel's alpha by the mask's alpha: where the mask is
        // fully transparent the image vanishes, and where it is opaque the image stays unchanged.
        paint.setXfermode(xferMode);

        // 5. 把蒙版叠加到原图上，只保留形状内的部分
        canvasOriginal.drawBitmap(mask, 0, 0, paint);
        return original;
    }

    /**
     * Fills text, icon, forecast list and hourly curve from the saved weather data. If nothing
     * parses, the views keep their layout defaults and set_location_tv asks for a place.
     */
    public final void bindWeatherViews(RemoteViews remoteViews) {
        int widgetType = this.widgetType;
        // Saved data is parsed again on every bind; a null result shows set_location_tv in place
        // of the weather.
        WeatherInfo parseWeatherInfo = WidgetWeatherActivity.parseWeatherInfo(WidgetWeatherActivity.loadSavedData(this.context), null);
        remoteViews.setViewVisibility(R.id.set_location_tv, parseWeatherInfo == null ? View.VISIBLE : View.GONE);
        if (parseWeatherInfo != null) {
            String temperature = parseWeatherInfo.temperature;
            remoteViews.setTextViewText(R.id.city_tv, parseWeatherInfo.city);
            // The last character is dropped as the unit, e.g. "23°" becomes "23"; an empty
            // temperature would throw here, outside the try below.
            remoteViews.setTextViewText(R.id.degree_tv, temperature.substring(0, temperature.length() - 1));
            int[] iconIds = WeatherIcons.getIconIds();
            int iconCode = parseWeatherInfo.iconCode;
            // Icon codes outside the icon table leave weather_iv at its layout image.
            if (iconCode < 0 || iconCode >= iconIds.length) {
            } else {
                remoteViews.setImageViewResource(R.id.weather_iv, iconIds[parseWeatherInfo.iconCode]);
            }
            // If high or low is malformed, the high/low and description views keep their layout
            // text while the rest of the binding continues.
            try {
                String high = parseWeatherInfo.high;
                String low = parseWeatherInfo.low;
                high = high.substring(0, high.length() - 1);
                low = low.substring(0, low.length() - 1);
                // E.g. high "28°" and low "19°" give "H:28  L:19".
                remoteViews.setTextViewText(R.id.high_low_tv, "H:" + high + "  L:" + low);
                if (widgetType == 5) {
                    remoteViews.setTextViewText(R.id.description_tv, parseWeatherInfo.description);
                } else if (widgetType == 4) {
                    // Type 4 shows the description followed by the trimmed temperature, e.g.
                    // "Sunny 23".
                    temperature = parseWeatherInfo.description + " " + temperature.substring(0, temperature.length() - 1);
                    remoteViews.setTextViewText(R.id.description_tv, temperature);
                }
            } catch (Exception unused) {
            }
            forecastList = parseWeatherInfo.getForecastList();
            // Type 5 lists up to four days starting at forecast index 1, so index 0 is skipped;
            // the first row is labelled "Tmr" and later rows use their day field. With 3 forecast
            // items, indices 1 and 2 give two rows; with 10, indices 1 to 4 give four.
            if (widgetType == 5) {
                ArrayList days = new ArrayList();
                ArrayList highs = new ArrayList();
                ArrayList lows = new ArrayList();
                ArrayList codes = new ArrayList();
                int dayIndex = 0;
                if (forecastList != null) {
                    while (dayIndex < 4) {
                        int forecastIndex = dayIndex + 1;
                        if (forecastIndex >= forecastList.size()) {
                            break;
                        } else {
                            /*tomorrow as a fixed value*/
                            days.add(dayIndex == 0 ? "Tmr" : ((ForecastItem) forecastList.get(forecastIndex)).day);
                            highs.add(WidgetWeatherActivity.parseTemperature(((ForecastItem) forecastList.get(forecastIndex)).high));
                            lows.add(WidgetWeatherActivity.parseTemperature(((ForecastItem) forecastList.get(forecastIndex)).low));

                            // An empty code counts as 0, and every code is capped at 48.
                            int code = TextUtils.isEmpty(((ForecastItem) forecastList.get(forecastIndex)).code) ? 0 : Integer.parseInt(((ForecastItem) forecastList.get(forecastIndex)).code);
                            code = Math.min(48, code);

                            codes.add(code);
                            dayIndex = forecastIndex;
                        }
                    }
                }
                Intent intent = new Intent(this.context, WeatherRemoteViewsService.class);
                // Adapter intents that differ only in extras are treated as equal when binding, so
                // the per-widget action keeps each widget's list data separate.
                intent.setAction("weather_list_view_" + widgetId);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("days", days);
                bundle.putStringArrayList("highs", highs);
                bundle.putStringArrayList("lows", lows);
                bundle.putIntegerArrayList("codes", codes);
                bundle.putInt("widgetId", widgetId);
                // fontColor is passed along so the list rows use the same text color as the header
                // views.
                bundle.putInt("fontColor", fontColor);
                intent.putExtras(bundle);
                remoteViews.setRemoteAdapter(R.id.list_view_forcast, intent);
            }
            if (widgetType == 6) {
                List hourlyList = parseWeatherInfo.getHourlyList();
                ArrayList strings = new ArrayList();
                // High and low are parsed after stripping the unit and truncated toward zero, e.g.
                // "28.6°C" gives 28; they set the vertical range of the curve.
                int high2 = (int) Float.parseFloat(parseWeatherInfo.high.replace("°C", "").replace("°F", ""));
                int low2 = (int) Float.parseFloat(parseWeatherInfo.low.replace("°C", "").replace("°F", ""));
                ArrayList hourlyTemps = new ArrayList();
                for (int i = 0; i < hourlyList.size() ; i++) {
                    HourlyItem hourInfo = (HourlyItem) hourlyList.get(i);
                    try {
                        // Each label comes from the time field, or from date when time is empty;
                        // any failure to build or format the Date yields "08:00:00", keeping
                        // strings aligned with hourlyTemps.
                        if (TextUtils.isEmpty(hourInfo.time)) {
                            Date expTime = new Date(hourInfo.date);
                            expTime.toString();
                            strings.add(new SimpleDateFormat("HH:mm:ss", Locale.US).format(expTime));
                        } else {
                            Date curTime = new Date(hourInfo.time);
                            curTime.toString();
                            strings.add(new SimpleDateFormat("HH:mm:ss", Locale.US).format(curTime));
                        }
                    } catch (Exception e) {
                        strings.add("08:00:00");
                    }
                    int hourTemp = Integer.valueOf(WidgetWeatherActivity.parseTemperature(hourInfo.temperature)).intValue();
                    hourlyTemps.add(Integer.valueOf(hourTemp));
                }
                int pointSpacing = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_56);
                int curveHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_28);
                int curveTop = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_52);
                int curveMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                // Integer division spreads curveHeight pixels over the high-low range, e.g. 28 px
                // over 9 degrees gives 3 px per degree. Equal high and low use 1 to avoid dividing
                // by zero, and a range wider than curveHeight gives 0, so every point lands on
                // baselineY.
                int pxPerDegree = curveHeight / (high2 == low2 ? 1 : high2 - low2);
                // baselineY is the bottom of the curve band; an hour at low2 sits on it and warmer
                // hours rise above it.
                int baselineY = (curveTop + curveMargin) + curveHeight;
                int[] pointY = new int[hourlyList.size()];
                int[] pointX = new int[hourlyList.size()];
                Path path = new Path();
                Bitmap curveBitmap = Bitmap.createBitmap(this.context.getResources().getDimensionPixelOffset(R.dimen.dp_300), this.context.getResources().getDimensionPixelOffset(R.dimen.dp_150), Bitmap.Config.ARGB_8888);
                int width = curveBitmap.getWidth() / 2;
                // Index 3 is pinned to the horizontal center, so the hourly list needs at least
                // four entries or this throws ArrayIndexOutOfBoundsException.
                pointX[3] = width;
                pointY[3] = baselineY - ((high2 - ((Integer) hourlyTemps.get(3)).intValue()) * pxPerDegree);
                // x positions are laid out around the middle point (index 3)
                for (int i = 0; i < hourlyList.size(); i++) {
                    if (i < 3) {
                        // In dp, with the center at 150 and a spacing of 56, indices 0 to 6 fall
                        // at -18, 38, 94, 150, 206, 262 and 318, so with seven hours both end
                        // points lie outside the 300 dp canvas.
                        pointX[i] = pointX[3] - ((3 - i) * pointSpacing);
                    }
                    if (i > 3) {
                        pointX[i] = pointX[3] + ((i - 3) * pointSpacing);
                    }
                    // Height above the baseline is proportional to the distance above low2, e.g. 3
                    // px per degree and 25 against a low of 19 puts the point 18 px above
                    // baselineY.
                    pointY[i] = baselineY - ((((Integer) hourlyTemps.get(i)).intValue() - low2) * pxPerDegree);
                }
                Canvas canvas = new Canvas(curveBitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth((float) 2);
                // Each segment is a quadratic curve whose control x sits half a spacing past the
                // previous point. Its control y is offset from the end point by randomInRange(5,
                // 25): upward when the hour equals low2, otherwise up or down as chosen by
                // randomInRange(0, 1).
                path.moveTo((float) pointX[0], (float) pointY[0]);
                for (int i = 1; i < hourlyList.size(); i++) {
                    if (((Integer) hourlyTemps.get(i)).intValue() == low2) {
                        path.quadTo(((float) pointX[i - 1]) + ((float) (pointSpacing / 2)), ((float) pointY[i]) - ((float) WeatherWidgetView.randomInRange(5, 25)), (float) pointX[i], (float) pointY[i]);
                    } else if (WeatherWidgetView.randomInRange(0, 1) == 0) {
                        path.quadTo(((float) pointX[i - 1]) + ((float) (pointSpacing / 2)), (float) (pointY[i] + WeatherWidgetView.randomInRange(5, 25)), (float) pointX[i], (float) pointY[i]);
                    } else {
                        path.quadTo(((float) pointX[i - 1]) + ((float) (pointSpacing / 2)), (float) (pointY[i] - WeatherWidgetView.randomInRange(5, 25)), (float) pointX[i], (float) pointY[i]);
                    }
                }
                canvas.drawPath(path, paint);
                // A thinner line is drawn from the baseline up to each point, reusing path after a
                // reset each time.
                paint.setColor(-2500135);
                paint.setStrokeWidth((float) 1);
                for (int i = 0; i < hourlyList.size(); i++) {
                    path.reset();
                    path.moveTo((float) pointX[i], (float) baselineY);
                    path.lineTo((float) pointX[i], (float) pointY[i]);
                    canvas.drawPath(path, paint);
                }
                // reset clears the stroke style and width so the text fills; the color and size
                // set next also serve the time labels at the end.
                paint.reset();
                paint.setColor(fontColor);
                paint.setStyle(Paint.Style.FILL);
                int textSize = this.context.getResources().getDimensionPixelSize(R.dimen.sp_10);
                paint.setTextSize((float) textSize);
                // Temperature labels skip the first and last index, which lie at or past the
                // canvas edges, and sit dp_5 left and dp_4 above each point.
                for (int i = 1; i < hourlyList.size() - 1; i++) {
                    canvas.drawText(((Integer) hourlyTemps.get(i)).intValue() + "°", ((float) pointX[i]) - ((float) this.context.getResources().getDimensionPixelOffset(R.dimen.dp_5)), ((float) pointY[i]) - ((float) this.context.getResources().getDimensionPixelOffset(R.dimen.dp_4)), paint);
                }
                WeatherIcons.getIconIds();
                int iconWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_24);
                int iconHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
                Bitmap scaledIcon = null;
                Bitmap icon = null;
                for (int i = 0; i < hourlyList.size(); i++) {
                    // Each hour's icon is decoded, scaled to dp_24 by dp_16 and drawn with its top
                    // on baselineY, centered on the point's x plus 2 px.
                    icon = BitmapFactory.decodeResource(this.context.getResources(), ((HourlyItem) hourlyList.get(i)).getIconResId());
                    BitmapUtils.scaleCenterCrop(icon, iconWidth, iconHeight);
                    scaledIcon = Bitmap.createScaledBitmap(icon, iconWidth, iconHeight, true);
                    Matrix matrix = new Matrix();
                    matrix.postScale(iconWidth / icon.getWidth(), iconHeight / icon.getHeight());
                    canvas.drawBitmap(scaledIcon, (float) (pointX[i] - (iconWidth / 2) + 2), (float) baselineY, paint);
                }
                // Recycling happens after all drawing, since the canvas has already copied their
                // pixels into the curve scaledIcon.
                if (!(icon == null || icon.isRecycled())) {
                    icon.recycle();
                }
                if (!(scaledIcon == null || scaledIcon.isRecycled())) {
                    scaledIcon.recycle();
                }
                int labelGap = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
                for (int i = 1; i < hourlyList.size() - 1; i++) {
                    // The first five characters keep "HH:mm", e.g. "14:00:00" becomes "14:00". The
                    // label is centered on the point by its measured width and placed below the
                    // icon row by the icon height, the text height and a dp_8 gap.
                    String substring = ((String) strings.get(i)).substring(0, 5);
                    float measureText = paint.measureText(substring);
                    Rect rect = new Rect();
                    paint.getTextBounds(substring, 0, substring.length(), rect);
                    canvas.drawText(substring, ((float) pointX[i]) - (measureText / ((float) 2)), ((float) ((baselineY + iconHeight) + rect.height())) + ((float) labelGap), paint);
                }
                // The curve bitmap is set only after all drawing is done, so the widget receives
                // the finished image.
                remoteViews.setImageViewBitmap(R.id.iv_curve, curveBitmap);
            }
        }
    }
}
