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
 * Builds and pushes the RemoteViews for one weather widget instance. The layout, the default
 * background and the font colour follow from widgetType (1–6), which is parsed from the widget
 * name.
 */
public class WeatherWidget extends  BaseWidgets {

    public final Context context;
    public final int widgetType;
    public int widgetId, fontColor = -1;
    public ArrayList forecastList;

    public WeatherWidget(int appWidgetId, AppWidgetManager appWidgetManager, Context context, String widgetName) {
        this.widgetId = -1;
        this.fontColor = -1;
        // The name must be "Weather" followed by a number, e.g. "Weather3" gives 3, which selects
        // layouts[2] below. Any other suffix throws, and a value outside 1–6 indexes past the
        // layouts array.
        this.widgetType = Integer.parseInt(widgetName.replace("Weather", ""));
        this.context = context;
        this.widgetId = appWidgetId;

        int[] layouts = {R.layout.weather_widget_layout_1, R.layout.weather_widget_layout_2,
                R.layout.weather_widget_layout_3, R.layout.weather_widget_layout_4,
                R.layout.weather_widget_layout_5, R.layout.weather_widget_layout_6};

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layouts[widgetType - 1]);
        // Each widget id has its own preferences file, so settings for one instance never leak
        // into another.
        SharedPreferences weatherWidgetPrefer = context.getSharedPreferences("widget_data_" + appWidgetId, Context.MODE_PRIVATE);

        String defaultBg = "bg_def";
        weatherWidgetPrefer.getString("background", defaultBg);
        // Negative theme values are clamped to 0. Theme 0 means the default look. For types 4 and
        // 5 the theme also indexes a three-entry background array.
        int weather_city_id = Math.max(0, weatherWidgetPrefer.getInt("theme", 0));
        String widgetSize = "";
        String backgroundPath = weatherWidgetPrefer.getString("background", defaultBg);
        int colorType = weatherWidgetPrefer.getInt("font_color", -1);

        Intent intent = new Intent(context, EditActivity.class);
        intent.setAction("Update_action_" + appWidgetId);
        intent.putExtra("need_update_widget_id", appWidgetId);
        intent.putExtra("widget_name", "Weather");
        intent.putExtra("widget_size", weatherWidgetPrefer.getString("widget_size", widgetSize));
        intent.putExtra("CATEGORY", weatherWidgetPrefer.getString("type", ""));

        // With FLAG_UPDATE_CURRENT and a fixed request code of 0, PendingIntents differ only by
        // action. The action carries the widget id, so each widget keeps its own extras instead of
        // overwriting another's.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        remoteViews.setOnClickPendingIntent(R.id.rl_bg, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.grid_date, pendingIntent);

        Bitmap bitmap;

        switch (widgetType) {
            case 1:
                fontColor = Color.WHITE;
                // Theme 0 uses the default background and any other theme uses bg_1.
                bitmap = BaseWidgets.loadRoundedBitmap(context, weather_city_id == 0 ? defaultBg : "bg_1");
                remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap);
                break;
            case 2: {
                Drawable drawable;
                if (weather_city_id == 0) {
                    fontColor = Color.BLACK;
                    drawable = BaseWidgets.loadDrawable(context, "bg_2");
                } else {
                    fontColor = Color.WHITE;
                    drawable = BaseWidgets.loadDrawable(context, "bg_1");
                }
                int wi_142 = context.getResources().getDimensionPixelSize(R.dimen.dp_144);
                int hi_142 = context.getResources().getDimensionPixelSize(R.dimen.dp_144);
                // The drawable is clipped to the shape_1 outline at a dp_144 square.
                Bitmap bitmap2 = createMaskedBitmap(drawable, wi_142, hi_142);

                remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap2);
                break;
            }
            case 3:
                if (weather_city_id == 0) {
                    fontColor = Color.BLACK;
                    int ic_def = context.getResources().getIdentifier("bg_2", "drawable", context.getPackageName());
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
                int[] bg32 = {R.drawable.bg_weather_4_1, R.drawable.bg_weather_4_2, R.drawable.bg_weather_4_3};
                fontColor = Color.WHITE;
                remoteViews.setImageViewResource(R.id.iv_bg, bg32[weather_city_id]);
                break;
            case 5: {
                int[] bg51 = {R.drawable.bg_weather_5_1, R.drawable.bg_weather_5_2, R.drawable.bg_weather_5_3};
                fontColor = Color.WHITE;
                Bitmap source = BitmapFactory.decodeResource(context.getResources(), bg51[weather_city_id]);
                Matrix matrix = new Matrix();
                int scaledWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_300);
                int scaledHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_150);
                // The source is stretched to exactly dp_300 × dp_150, ignoring aspect ratio. For
                // example, a 600×300 px source with a 900×450 px target scales by 1.5 on both
                // axes.
                matrix.postScale(((float) scaledWidth) / source.getWidth(), ((float) scaledHeight) / source.getHeight());
                bitmap = BitmapUtils.roundCorners(R.dimen.dp_20, context, Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
                remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap);
                break;
            }
            case 6:
                remoteViews.setImageViewBitmap(R.id.iv_bg, WeatherWidgetView.createPlaceholderBitmap(context));
                fontColor = Color.WHITE;
                break;
        }

        // A user-chosen background replaces the built-in one from the switch above. "bg_gif" and
        // the default name keep the built-in background.
        if (!"bg_gif".equals(backgroundPath) && !defaultBg.equals(backgroundPath)) {
            Bitmap bitmap3 = BaseWidgets.loadRoundedBitmap(context, backgroundPath);
            int height;
            int width;

            switch (widgetType) {
                case 1:
                case 3:
                case 4:
                    remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap3);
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
                    // In this branch "height" first holds a drawable id. getIdentifier returns 0
                    // when no drawable has that name, so the code falls back to bg_def.
                    height = context.getResources().getIdentifier(backgroundPath, "drawable", context.getPackageName());
                    if (height <= 0) {
                        height = R.drawable.bg_def;
                    }
                    Bitmap bitmap5 = BitmapFactory.decodeResource(context.getResources(), height);
                    Matrix matrix = new Matrix();
                    // Here "height" holds the dp_300 target width and "width" holds the dp_150
                    // target height. The scale below uses them in that order.
                    height = context.getResources().getDimensionPixelOffset(R.dimen.dp_300);
                    width = context.getResources().getDimensionPixelOffset(R.dimen.dp_150);
                    matrix.postScale(((float) height) / bitmap5.getWidth(), ((float) width) / bitmap5.getHeight());
                    bitmap3 = BitmapUtils.roundCorners(R.dimen.dp_20, context, Bitmap.createBitmap(bitmap5, 0, 0, bitmap5.getWidth(), bitmap5.getHeight(), matrix, true));
                    remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap3);
                    break;
            }
        }
        // A stored font colour index overrides the type's default colour. -1 in preferences or in
        // the colors table means no override.
        if (colorType != -1 && colors[colorType] != -1) {
            fontColor = colors[colorType];
        }
        remoteViews.setTextColor(R.id.degree_tv, fontColor);
        remoteViews.setTextColor(R.id.city_tv, fontColor);
        remoteViews.setTextColor(R.id.high_low_tv, fontColor);
        remoteViews.setTextColor(R.id.description_tv, fontColor);
        remoteViews.setTextColor(R.id.set_location_tv, fontColor);
        bindWeatherViews(remoteViews);
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
        SharedPreferences sharedPreferences = context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE);
        // 7200000 ms is two hours. A new weather request is sent only when the last saved time is
        // older than that.
        if (System.currentTimeMillis() - WidgetWeatherActivity.getLong(sharedPreferences, -1L) > 7200000) {
            WeatherWidgetView.requestWeatherUpdate(context, new WeatherRequestCallback(context,widgetId,0));
        }
    }
    /**
     * Renders src at width × height, then keeps only the pixels inside the shape_1 outline.
     * Everything outside becomes transparent.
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
        // The mask is rasterised at the same size as the original, so the DST_IN pass lines up
        // pixel for pixel.
        Picture mPicture = (Picture) f.x(this.context.getResources().openRawResource(R.raw.shape_1), width, height).b;
        canvas.drawPicture(mPicture);

        // 4. 使用混合模式：DST_IN（目标区域内保留）
        PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.reset();
        paint.setFilterBitmap(false);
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
        WeatherInfo parseWeatherInfo = WidgetWeatherActivity.parseWeatherInfo(WidgetWeatherActivity.loadSavedData(this.context), null);
        remoteViews.setViewVisibility(R.id.set_location_tv, parseWeatherInfo == null ? View.VISIBLE : View.GONE);
        if (parseWeatherInfo != null) {
            String str = parseWeatherInfo.temperature;
            remoteViews.setTextViewText(R.id.city_tv, parseWeatherInfo.city);
            // The last character is dropped, e.g. "23°" becomes "23".
            remoteViews.setTextViewText(R.id.degree_tv, str.substring(0, str.length() - 1));
            int[] iconIds = WeatherIcons.getIconIds();
            int i = parseWeatherInfo.iconCode;
            // An icon code outside the icon table leaves the layout's icon unchanged.
            if (i < 0 || i >= iconIds.length) {
            } else {
                remoteViews.setImageViewResource(R.id.weather_iv, iconIds[parseWeatherInfo.iconCode]);
            }
            // Any failure while trimming high/low also skips the description for types 4 and 5.
            try {
                String high = parseWeatherInfo.high;
                String low = parseWeatherInfo.low;
                high = high.substring(0, high.length() - 1);
                low = low.substring(0, low.length() - 1);
                remoteViews.setTextViewText(R.id.high_low_tv, "H:" + high + "  L:" + low);
                if (widgetType == 5) {
                    remoteViews.setTextViewText(R.id.description_tv, parseWeatherInfo.description);
                } else if (widgetType == 4) {
                    // Type 4 shows the description followed by the current temperature, e.g.
                    // "Cloudy 23".
                    str = parseWeatherInfo.description + " " + str.substring(0, str.length() - 1);
                    remoteViews.setTextViewText(R.id.description_tv, str);
                }
            } catch (Exception unused) {
            }
            forecastList = parseWeatherInfo.getForecastList();
            if (widgetType == 5) {
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = new ArrayList();
                ArrayList arrayList4 = new ArrayList();
                int i3 = 0;
                if (forecastList != null) {
                    // Up to four days are taken from forecast entries 1–4, skipping entry 0. The
                    // first label is always "Tmr". With fewer entries, the lists are shorter.
                    while (i3 < 4) {
                        int i4 = i3 + 1;
                        if (i4 >= forecastList.size()) {
                            break;
                        } else {
                            /*tomorrow as a fixed value*/
                            arrayList.add(i3 == 0 ? "Tmr" : ((ForecastItem) forecastList.get(i4)).day);
                            arrayList2.add(WidgetWeatherActivity.parseTemperature(((ForecastItem) forecastList.get(i4)).high));
                            arrayList3.add(WidgetWeatherActivity.parseTemperature(((ForecastItem) forecastList.get(i4)).low));

                            int fInt = TextUtils.isEmpty(((ForecastItem) forecastList.get(i4)).code) ? 0 : Integer.parseInt(((ForecastItem) forecastList.get(i4)).code);
                            // Condition codes are capped at 48, and an empty code becomes 0.
                            fInt = Math.min(48, fInt);

                            arrayList4.add(fInt);
                            i3 = i4;
                        }
                    }
                }
                Intent intent = new Intent(this.context, WeatherRemoteViewsService.class);
                // The action includes the widget id because Intent equality ignores extras.
                // Without it, widgets could share one cached adapter.
                intent.setAction("weather_list_view_" + widgetId);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("days", arrayList);
                bundle.putStringArrayList("highs", arrayList2);
                bundle.putStringArrayList("lows", arrayList3);
                bundle.putIntegerArrayList("codes", arrayList4);
                bundle.putInt("widgetId", widgetId);
                bundle.putInt("fontColor", fontColor);
                intent.putExtras(bundle);
                remoteViews.setRemoteAdapter(R.id.list_view_forcast, intent);
            }
            if (widgetType == 6) {
                List hourlyList = parseWeatherInfo.getHourlyList();
                ArrayList strings = new ArrayList();
                // The unit suffix is removed before parsing, e.g. "28°C" becomes 28.
                int high2 = (int) Float.parseFloat(parseWeatherInfo.high.replace("°C", "").replace("°F", ""));
                int low2 = (int) Float.parseFloat(parseWeatherInfo.low.replace("°C", "").replace("°F", ""));
                ArrayList arrayList7 = new ArrayList();
                for (int i5 = 0; i5 < hourlyList.size() ; i5++) {
                    HourlyItem hourInfo = (HourlyItem) hourlyList.get(i5);
                    try {
                        if (TextUtils.isEmpty(hourInfo.time)) {
                            // An empty time falls back to the date field. Unparseable values show
                            // as "08:00:00".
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
                    int parseInt = Integer.valueOf(WidgetWeatherActivity.parseTemperature(hourInfo.temperature)).intValue();
                    arrayList7.add(Integer.valueOf(parseInt));
                }
                int dimensionPixelOffset = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_56);
                int dimensionPixelOffset2 = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_28);
                int dimensionPixelOffset3 = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_52);
                int dimensionPixelOffset4 = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                // This gives pixels per degree as an integer, e.g. dp_28 = 56 px with a 30/20
                // high/low gives 5 px per degree.
                int i7 = dimensionPixelOffset2 / (high2 == low2 ? 1 : high2 - low2);
                // This is the baseline y (dp_52 + dp_20 + dp_28). A point's y is the baseline
                // minus (temp − low) × step, so warmer hours sit higher.
                int i8 = (dimensionPixelOffset3 + dimensionPixelOffset4) + dimensionPixelOffset2;
                int[] iArr = new int[hourlyList.size()];
                int[] iArr2 = new int[hourlyList.size()];
                Path path = new Path();
                Bitmap createBitmap = Bitmap.createBitmap(this.context.getResources().getDimensionPixelOffset(R.dimen.dp_300), this.context.getResources().getDimensionPixelOffset(R.dimen.dp_150), Bitmap.Config.ARGB_8888);
                // Point 3 sits at the horizontal centre. The other points step dp_56 left or right
                // from it, so the list needs at least four hourly entries.
                int width = createBitmap.getWidth() / 2;
                iArr2[3] = width;
                iArr[3] = i8 - ((high2 - ((Integer) arrayList7.get(3)).intValue()) * i7);
                // x positions are laid out around the middle point (index 3)
                for (int i10 = 0; i10 < hourlyList.size(); i10++) {
                    if (i10 < 3) {
                        iArr2[i10] = iArr2[3] - ((3 - i10) * dimensionPixelOffset);
                    }
                    if (i10 > 3) {
                        iArr2[i10] = iArr2[3] + ((i10 - 3) * dimensionPixelOffset);
                    }
                    // This recomputes every y, including index 3, from the low temperature.
                    iArr[i10] = i8 - ((((Integer) arrayList7.get(i10)).intValue() - low2) * i7);
                }
                Canvas canvas = new Canvas(createBitmap);
                Paint paint = new Paint();
                paint.setColor(-1);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth((float) 2);
                path.moveTo((float) iArr2[0], (float) iArr[0]);
                for (int i11 = 1; i11 < hourlyList.size(); i11++) {
                    // The control point is placed midway in x and offset 5–25 px. At the low
                    // temperature it always bends upward; elsewhere the direction is random, so
                    // the curve differs on each render.
                    if (((Integer) arrayList7.get(i11)).intValue() == low2) {
                        path.quadTo(((float) iArr2[i11 - 1]) + ((float) (dimensionPixelOffset / 2)), ((float) iArr[i11]) - ((float) WeatherWidgetView.randomInRange(5, 25)), (float) iArr2[i11], (float) iArr[i11]);
                    } else if (WeatherWidgetView.randomInRange(0, 1) == 0) {
                        path.quadTo(((float) iArr2[i11 - 1]) + ((float) (dimensionPixelOffset / 2)), (float) (iArr[i11] + WeatherWidgetView.randomInRange(5, 25)), (float) iArr2[i11], (float) iArr[i11]);
                    } else {
                        path.quadTo(((float) iArr2[i11 - 1]) + ((float) (dimensionPixelOffset / 2)), (float) (iArr[i11] - WeatherWidgetView.randomInRange(5, 25)), (float) iArr2[i11], (float) iArr[i11]);
                    }
                }
                canvas.drawPath(path, paint);
                paint.setColor(-2500135);
                paint.setStrokeWidth((float) 1);
                // Thin vertical lines run from the baseline up to each point.
                for (int i12 = 0; i12 < hourlyList.size(); i12++) {
                    path.reset();
                    path.moveTo((float) iArr2[i12], (float) i8);
                    path.lineTo((float) iArr2[i12], (float) iArr[i12]);
                    canvas.drawPath(path, paint);
                }
                paint.reset();
                paint.setColor(fontColor);
                paint.setStyle(Paint.Style.FILL);
                int dimensionPixelOffset5 = this.context.getResources().getDimensionPixelSize(R.dimen.sp_10);
                paint.setTextSize((float) dimensionPixelOffset5);
                // Temperature labels are drawn only for interior points, nudged left by dp_5 and
                // up by dp_4.
                for (int i13 = 1; i13 < hourlyList.size() - 1; i13++) {
                    canvas.drawText(((Integer) arrayList7.get(i13)).intValue() + "°", ((float) iArr2[i13]) - ((float) this.context.getResources().getDimensionPixelOffset(R.dimen.dp_5)), ((float) iArr[i13]) - ((float) this.context.getResources().getDimensionPixelOffset(R.dimen.dp_4)), paint);
                }
                WeatherIcons.getIconIds();
                int dimensionPixelOffset6 = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_24);
                int dimensionPixelOffset7 = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
                Bitmap bitmap = null;
                Bitmap bitmap2 = null;
                for (int i14 = 0; i14 < hourlyList.size(); i14++) {
                    bitmap2 = BitmapFactory.decodeResource(this.context.getResources(), ((HourlyItem) hourlyList.get(i14)).getIconResId());
                    BitmapUtils.scaleCenterCrop(bitmap2, dimensionPixelOffset6, dimensionPixelOffset7);
                    bitmap = Bitmap.createScaledBitmap(bitmap2, dimensionPixelOffset6, dimensionPixelOffset7, true);
                    Matrix matrix = new Matrix();
                    matrix.postScale(dimensionPixelOffset6 / bitmap2.getWidth(), dimensionPixelOffset7 / bitmap2.getHeight());
                    // Icons are dp_24 × dp_16, centred on each point's x and drawn at the
                    // baseline.
                    canvas.drawBitmap(bitmap, (float) (iArr2[i14] - (dimensionPixelOffset6 / 2) + 2), (float) i8, paint);
                }
                // Recycling happens after all drawing, since the canvas has already copied their
                // pixels into the curve bitmap.
                if (!(bitmap2 == null || bitmap2.isRecycled())) {
                    bitmap2.recycle();
                }
                if (!(bitmap == null || bitmap.isRecycled())) {
                    bitmap.recycle();
                }
                int dimensionPixelOffset8 = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
                for (int i15 = 1; i15 < hourlyList.size() - 1; i15++) {
                    String substring = ((String) strings.get(i15)).substring(0, 5);
                    float measureText = paint.measureText(substring);
                    Rect rect = new Rect();
                    paint.getTextBounds(substring, 0, substring.length(), rect);
                    // Time labels are centred on each point's x, below the icon row. Their y is
                    // the baseline + icon height + text height + dp_8.
                    canvas.drawText(substring, ((float) iArr2[i15]) - (measureText / ((float) 2)), ((float) ((i8 + dimensionPixelOffset7) + rect.height())) + ((float) dimensionPixelOffset8), paint);
                }
                remoteViews.setImageViewBitmap(R.id.iv_curve, createBitmap);
            }
        }
    }
}
