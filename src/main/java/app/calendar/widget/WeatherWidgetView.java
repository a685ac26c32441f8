/*
 * A weather widget view that inflates one of six layouts, chosen by layoutType, and fills it from
 * weather stored in preferences. refresh loads that weather, shows either the weather views or a
 * set-location prompt, can start a network request, and posts a task to the view's queue. A reply
 * tagged 102 is saved and handed to a background task and handler pair. bindWeatherData writes the
 * city, temperature, icon and per-layout text, and for layout 6 draws a temperature curve bitmap
 * with createForecastChart. applyIconBitmap rounds a background bitmap with a corner size chosen
 * by layout.
 */
package app.calendar.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.drawable.RoundedDrawable;
import app.launcher.controller.BitmapUtils;
import app.media.picker.PhotoPickerHelper;
import app.sidebar.MultiListAdapter;
import app.sidebar2.BackgroundTask;
import app.ui.click.ClickDispatcher;
import app.util.AppUtils;
import app.util2.MultiTypeHandler;
import app.widget2.TaskRunner;

import com.android.wallpaper.module.o_2;
import com.example.meg7.widget.SvgImageView;
import com.t.launcher.cool.R;
import com.weather.widget.AsyncRequestListener;
import com.weather.widget.ForecastItem;
import com.weather.widget.HourlyItem;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherRequestTask;
import com.weather.widget.WidgetWeatherActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Weather widget view.
 */
public final class WeatherWidgetView extends FrameLayout implements AsyncRequestListener {

    // weather api info
    public WeatherInfo currentWeather;
    public int status;

    /**
     * Rounded background kept by applyIconBitmap for layouts 3, 5 and 6; layouts 1 and 4 leave the
     * earlier value in place.
     */
    public RoundedDrawable forecastDrawable;
    // text color of the forecast chart
    public int textColor;
    public final ImageView weatherIcon;
    public final TextView cityText;
    public final TextView degreeText;
    /**
     * Set once to a value from 1 to 6; it picks the layout file and decides which optional views
     * exist.
     */
    public final int layoutType;

    /**
     * Daily forecast copied from the stored weather by refresh.
     */
    public ArrayList<ForecastItem> dailyItems;

    public ImageView backgroundImage;

    public SvgImageView backgroundSvg;
    // The drawable resource of the background chosen in the editor (ClockStyleView).
    public int forecastIndex;
    public ImageView curveImage;

    public TextView highLowText;
    public TextView descriptionText;
    public ListView forecastListView;
    public MultiListAdapter forecastAdapter;
    public final Context context;


    /**
     * weather layout type, 1 to 6
     */
    public WeatherWidgetView(Context context, int layoutType) {
        super(context);
        this.context = context;
        this.layoutType = layoutType;
        int[] layouts = {R.layout.weather_widget_layout_1, R.layout.weather_widget_layout_preview_2,
                R.layout.weather_widget_layout_3, R.layout.weather_widget_layout_4,
                R.layout.weather_widget_layout_5, R.layout.weather_widget_layout_6};
        // layoutType indexes the array starting at 1, so 1 loads the first layout and 6 the last;
        // any other value throws ArrayIndexOutOfBoundsException before any view is looked up.
        LayoutInflater.from(context).inflate(layouts[layoutType - 1], this, true);
        cityText = findViewById(R.id.city_tv);
        degreeText = findViewById(R.id.degree_tv);
        weatherIcon = findViewById(R.id.weather_iv);

        // Layout 2 has an SVG view at iv_bg, so for it backgroundImage stays null and
        // applyIconBitmap writes to backgroundSvg instead.
        if (layoutType == 2) {
            backgroundSvg = findViewById(R.id.iv_bg);
        } else {
            backgroundImage = findViewById(R.id.iv_bg);
        }
        // Views a layout does not use stay null, and bindWeatherData either null-checks them or
        // reaches them only for the layout that has them.
        if (layoutType == 4) {
            highLowText = findViewById(R.id.high_low_tv);
        }
        if (layoutType == 5) {
            forecastListView = findViewById(R.id.list_view_forcast);
            // Layout 5 is the only one with a forecast list; bindWeatherData later replaces this
            // adapter with a new one built the same way.
            forecastAdapter = new MultiListAdapter(this,11);
            forecastListView.setAdapter(forecastAdapter);
            descriptionText = findViewById(R.id.description_tv);
            highLowText = findViewById(R.id.high_low_tv);
        }
        if (layoutType == 6) {
            curveImage = findViewById(R.id.iv_curve);
            descriptionText = findViewById(R.id.description_tv);
        }
    }

    /**
     * get weather
     *
     * @param context
     */
    public static void requestWeatherUpdate(Context context, AsyncRequestListener widget) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("widget_weather_preference", 0);
        sharedPreferences.getString("unit", "F");
        WeatherInfo weatherInfo = WidgetWeatherActivity.loadWeatherInfo(sharedPreferences, null);
        ConnectivityManager name = ((ConnectivityManager) context.getSystemService("connectivity"));
        NetworkInfo activeNetworkInfo = name.getActiveNetworkInfo();
        // Same rule as WeatherCardView.loadWeather: no request without an active, available
        // network and stored weather to build the query from.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && weatherInfo != null) {
            // get weather api
            String[] strings = {o_2.buildWeatherQuery(weatherInfo)};
            WeatherRequestTask task = new WeatherRequestTask();
            task.setListener(widget);
            // Code 102 is what the listener's asyncRequestSuccess checks before accepting the
            // reply.
            task.requestCode = 102;
            task.execute(strings);
        }
    }

    /**
     * rounded placeholder bitmap
     */
    public static Bitmap createPlaceholderBitmap(Context context) {
        // A 300 by 150 dp bitmap is filled with one opaque color and then handed to
        // BitmapUtils.roundCorners with a 20 dp corner dimension.
        int width = context.getResources().getDimensionPixelOffset(R.dimen.dp_300);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.dp_150);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xff1b92f2);
        return BitmapUtils.roundCorners(R.dimen.dp_20, context, bitmap);
    }

    /**
     * generate random number
     *
     * @param min
     * @param max
     * @return
     */
    public static int randomInRange(int min, int max) {
        // Math.random lies in [0, 1), so d runs from min up to but not including max. Rounding
        // makes both ends reachable, each at half the weight of an inner value: randomInRange(0,
        // 1) gives 0 when the draw is below 0.5 and 1 otherwise, and randomInRange(5, 25) gives 5
        // to 25.
        double d = Math.random() * (max - min) + min;
        return (int) Math.round(d);
    }

    /**
     * Reads the current weather values and stores the update time.
     *
     * @param weatherIcons
     * @param context
     */

    public static void applyWeatherData(WeatherIcons weatherIcons, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("widget_weather_preference", 0);
        String unit = sharedPreferences.getString("unit", "F");

        // A null argument does nothing, and the update time is not saved.
        if (weatherIcons != null) {
            // In Celsius mode a null current temperature returns here, before the update time is
            // saved.
            if (unit.equals("C")) {
                String temp = (String) weatherIcons.getCurrentCondition().temperature;
                if (temp == null) {
                    return;
                }
                WidgetWeatherActivity.convertTemperature(temp);
            } else {
                Object temp = weatherIcons.getCurrentCondition().temperature;
            }
            int[] icsRain = WeatherIcons.getWeatherIcons();
            int[] icsClear = WeatherIcons.getSecondaryIcons();
            // The condition code must parse as an integer or parseInt throws; Math.min caps it at
            // 48, so a code of 60 reads entry 48 of both icon tables, which therefore need at
            // least 49 entries.
            int iconNumber = Math.min(48, (Integer.parseInt((String) weatherIcons.getCurrentCondition().code)));
            // The update time is saved before the forecast list is read, whatever that list holds.
            WidgetWeatherActivity.saveUpdateTime(AppUtils.currentTimeMillis(), sharedPreferences.edit());
            int iconRain = icsRain[iconNumber];
            int iconClear = icsClear[iconNumber];
            List<ForecastItem> forecastItems = weatherIcons.forecasts;
            // Only the first forecast's high and low are read, and they are converted in Celsius
            // mode; an empty list skips this step.
            if (forecastItems.size() > 0) {
                String highDegree = forecastItems.get(0).high;
                String lowDegree = forecastItems.get(0).low;
                if (unit.equals("C")) {
                    highDegree = WidgetWeatherActivity.convertTemperature(highDegree);
                    lowDegree = WidgetWeatherActivity.convertTemperature(lowDegree);
                }
            }
            Object cityName = weatherIcons.getCurrentCondition().city;

        }
    }

    /**
     * Request errors are ignored, and the widget keeps its current contents.
     */
    @Override
    public final void asyncRequestError(Exception exception) {
    }

    // update widget
    @Override
    public final void asyncRequestSuccess(String s, int type) {
        // Only replies to the 102 request from requestWeatherUpdate are handled, and the raw
        // response is saved before the background task starts.
        if (type == 102) {
            // weather api success
            SharedPreferences sharedPreferences = context.getSharedPreferences("widget_weather_preference", 0);
            WidgetWeatherActivity.saveWeatherData(s, sharedPreferences.edit());
            WeatherIcons[] array = new WeatherIcons[1];
            // Codes 13 and 23 differ from WeatherCardView's 14 and 24; the task and handler share
            // the one-element array as their only common state.
            TaskRunner task = new TaskRunner(this, array, 13, s);
            MultiTypeHandler handler = new MultiTypeHandler(23, this, array);
            com.bumptech.glide.e_2.runInBackground(task, handler);
        }
    }

    //set bitmap
    public final void applyIconBitmap(Bitmap bitmap) {
        ImageView imageView = backgroundImage;
        Context context = this.context;
        int type = layoutType;
        RoundedDrawable roundedBitmapDrawable = null;
        // roundCorners corner size
        switch (type) {
            case 1:
            case 4:
                roundedBitmapDrawable = BitmapUtils.createRoundedImage(R.dimen.dp_20, context, bitmap);
                break;
            case 2:
                backgroundSvg.setImageBitmap(bitmap);
                return;
            case 5:
            case 6:
                roundedBitmapDrawable = BitmapUtils.createRoundedImage(R.dimen.dp_20, context, bitmap);
                // Only layouts 3, 5 and 6 also keep the drawable in forecastDrawable.
                forecastDrawable = roundedBitmapDrawable;
                break;
            case 3:
                roundedBitmapDrawable = BitmapUtils.createRoundedImage(R.dimen.dp_16, context, bitmap);
                forecastDrawable = roundedBitmapDrawable;
                break;
            default:
                // The constructor already throws for types outside 1 to 6; here such a type gives
                // a message such as "Unexpected value: 7".
                throw new IllegalStateException(PhotoPickerHelper.concatStringInt("Unexpected value: ", type));
        }
        // set Drawable
        imageView.setImageDrawable(roundedBitmapDrawable);
    }

    //create Forecast bitmap
    public final Bitmap createForecastChart() {
        Context context = this.context;
        WeatherInfo weatherInfo = this.currentWeather;
        // Returns null when no weather is stored, when the hourly list fails the emptiness check,
        // or when any step below throws, because the outer catch turns every parse or index
        // failure into null.
        if (weatherInfo != null) {
            try {
                //  hourly forecast data
                List<HourlyItem> map = weatherInfo.getHourlyForecast();
                if (com.bumptech.glide.f.isNullOrEmpty(map)) {
                    return null;
                }
                // trend hour
                List<String> times = new ArrayList<>();

                // A "°C" or "°F" suffix is stripped and the value truncated, so "24.7°C" gives 24;
                // high and low set the vertical scale of the curve.
                int highTemperature = (int) Float.parseFloat(
                        this.currentWeather.high.replace("°C", "").replace("°F", ""));
                int lowTemperature = (int) Float.parseFloat(
                        this.currentWeather.low.replace("°C", "").replace("°F", ""));
                // trend temperature
                List<Integer> conditions = new ArrayList<>();

                for (HourlyItem hourlyItem : map) {
                    //  API time change
                    Date weatherDate = (new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)).parse(hourlyItem.date);
                    Objects.toString(weatherDate);
                    // get hour and minute
                    DateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
                    // An item date that fails to parse throws ParseException before this line,
                    // which gives a null chart; "08:00" only covers a failure of the formatting
                    // step.
                    String displayTime = "08:00";
                    try {
                        displayTime = format.format(weatherDate);
                    } catch (Exception e) {
                    }
                    times.add(displayTime);
                    // trend temperature
                    String temperature = hourlyItem.temperature;
                    // The temperature goes through convertTemperature and must then be a plain
                    // integer string, or Integer.valueOf throws and the chart is null.
                    temperature = WidgetWeatherActivity.convertTemperature(hourlyItem.temperature);
                    conditions.add(Integer.valueOf(temperature));
                    Integer.valueOf(temperature).getClass();
                    Integer.valueOf(temperature).getClass();
                }
                // horizontal spacing between points (56 dp)
                int spacing = getResources().getDimensionPixelOffset(R.dimen.dp_56);
                // height of the temperature range (28 dp)
                int range = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                // top Margin (52 dp)
                int marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_52);
                // graph Margin (20 dp)
                int marginBottom = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                // pixels per degree
                int step = range / (highTemperature == lowTemperature ? 1 : highTemperature - lowTemperature);
                // y of the curve baseline
                int baseline = marginTop + marginBottom + range;
                // y array
                int[] s = new int[map.size()];
                // step is whole pixels per degree, and equal high and low count as a span of 1 so
                // nothing divides by zero. At 1x density (range 28 px), high 30 and low 24 give 28
                // / 6 = 4, and baseline = 52 + 20 + 28 = 100: the low temperature sits on it,
                // icons start 10 px above it, and hour labels go below it.
                int size = map.size();
                // x array
                int[] r = new int[size];
                // Curve
                Path mPath = new Path();
                bitmap:
                ;
                Bitmap bitmap = Bitmap.createBitmap(context.getResources().getDimensionPixelOffset(R.dimen.dp_300), context.getResources().getDimensionPixelOffset(R.dimen.dp_150), Bitmap.Config.ARGB_8888);
                // the fourth point sits in the middle
                r[3] = bitmap.getWidth() / 2;
                // The list needs at least four hourly items, or get(3) throws and the chart is
                // null.
                s[3] = baseline - (highTemperature - conditions.get(3)) * step;
                // Point 3 is centred and the others step one spacing apart on either side. At 1x
                // density with 7 items, x runs -18, 38, 94, 150, 206, 262, 318 on a 300 px bitmap,
                // so the first and last points fall past its edges.
                for (int n = 0; n < size; n++) {
                    if (n < 3) {
                        r[n] = r[3] - (3 - n) * spacing;
                    }
                    if (n > 3) {
                        r[n] = (n - 3) * spacing + r[3];
                    }
                    // Every y, index 3 included, comes from this line, and warmer points sit
                    // higher: 27 degrees with low 24 and step 4 gives 100 - 12 = 88.
                    s[n] = baseline - (conditions.get(n) - lowTemperature) * step;
                }

                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                // Colour -1 is opaque white, so the curve is a white 2 px antialiased stroke.
                paint.setColor(-1);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                // width
                paint.setStrokeWidth(2);
                // start point
                mPath.moveTo(r[0], s[0]);
                // Each segment is a quadratic curve whose control point is halfway in x from the
                // previous point and 5 to 25 px off this point's y. Points at the low temperature
                // always bow upward, and the others bow up or down by a coin flip, so each call
                // draws a slightly different curve.
                for (int m = 1; m < size; m++) {
                    if (conditions.get(m) == lowTemperature) {
                        mPath.quadTo(r[m - 1] + spacing / 2, s[m] - randomInRange(5, 25), r[m], s[m]);
                    } else {
                        int setRandom = randomInRange(0, 1);
                        if (setRandom == 0) {
                            mPath.quadTo(r[m - 1] + spacing / 2, s[m] + randomInRange(5, 25), r[m], s[m]);
                        } else {
                            mPath.quadTo(r[m - 1] + spacing / 2, s[m] - randomInRange(5, 25), r[m], s[m]);
                        }
                    }
                }
                canvas.drawPath(mPath, paint);
                // vertical guide lines
                paint.setColor(0xFFD9D9D9);
                paint.setStrokeWidth(1);

                for (int m = 0; m < size; m++) {
                    // The same Path is reset and reused for each guide line, drawn from the
                    // baseline up to its point.
                    mPath.reset();
                    mPath.moveTo(r[m], baseline);
                    mPath.lineTo(r[m], s[m]);
                    canvas.drawPath(mPath, paint);
                }

                // reset clears the stroke style and width before the text settings, so labels are
                // filled in textColor at 10 sp.
                paint.reset();
                paint.setColor(this.textColor);
                paint.setStyle(Paint.Style.FILL);
                // size
                paint.setTextSize((float) getResources().getDimensionPixelSize(R.dimen.sp_10));
                // temperature labels
                for (int m = 1; m < size - 1; m++) {

                    // Labels skip the first and last points, which in the 7-item example lie off
                    // the bitmap; each starts 5 dp left of its point and 4 dp above it.
                    int temperature = conditions.get(m).intValue();
                    String temperatureText = String.valueOf(temperature);
                    canvas.drawText(temperatureText + "°",
                            r[m] - getResources().getDimensionPixelOffset(R.dimen.dp_5),
                            s[m] - getResources().getDimensionPixelOffset(R.dimen.dp_4),
                            paint);
                }

                WeatherIcons.getWeatherIcons();
                // icon width
                int iconWidth = getResources().getDimensionPixelOffset(R.dimen.dp_24);
                // icon height
                int iconHeight = getResources().getDimensionPixelOffset(R.dimen.dp_16);
                //  icons
                for (int m = 0; m < size ; m++) {
                    //   weather icons
                    int iconRes = ((HourlyItem) map.get(m)).getIconRes();
                    // Every hourly icon resource must load as a BitmapDrawable or the cast throws.
                    // It is scaled to 24 by 16 dp and drawn with its left edge at x minus half its
                    // width, which centres it on the point, with its top 10 px above the baseline.
                    Bitmap source = ((BitmapDrawable)ResourcesCompat.getDrawable(getResources(),iconRes,null).mutate()).getBitmap();
                    //  resizes
                    Bitmap forecastIcon = Bitmap.createScaledBitmap(source, iconWidth, iconHeight ,true);
                    canvas.drawBitmap(forecastIcon, r[m] - iconWidth / 2, baseline - 10, paint);
                }

                int labelGap = getResources().getDimensionPixelOffset(R.dimen.dp_8);
                // hour labels
                for (int m = 1; m < size - 1; m++) {
                    // times hold "HH:mm:ss", so the first five characters give hours and minutes.
                    // measureText centres the label under its point, and the measured text height
                    // puts its baseline below the icon row plus an 8 dp gap.
                    String hour = times.get(m).substring(0, 5);
                    float x = paint.measureText(hour);
                    Rect bounds = new Rect();
                    paint.getTextBounds(hour, 0, hour.length(), bounds);
                    int textHeight = bounds.height();
                    // centered under the point
                    float startX = r[m] - x / 2.0f;
                    float startY = baseline + iconHeight + textHeight + labelGap;
                    canvas.drawText(hour, startX, startY, paint);
                }
                return bitmap;
            } catch (Exception e) {
                // Any failure prints its stack trace and returns null, which bindWeatherData
                // passes to curveImage, clearing it.
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }


    /**
     *
     * bind Data
     */
    // display application widget city  and temperature
    public final void bindWeatherData() {
        // currentWeather must be non-null here, since every branch reads it without a check.
        if (cityText != null) {
            cityText.setText(currentWeather.city);
        }
        if (degreeText != null) {
            // The last character of the temperature is dropped, so "21C" becomes "21"; an empty
            // string would throw.
            String temp = currentWeather.temperature.substring(0, currentWeather.temperature.length() - 1);
            degreeText.setText(temp);
        }
        if (weatherIcon != null) {
            int[] icons = WeatherIcons.getWeatherIcons();
            // The bounds check means a code outside the icon table leaves the previous icon in
            // place.
            if (currentWeather.iconCode >= 0 && currentWeather.iconCode < icons.length) {
                int icon = icons[currentWeather.iconCode];
                weatherIcon.setImageResource(icon);
            }
        }
        // Only layout 4 takes this branch, and it is one of the two layouts with highLowText. Each
        // value loses its last character, so high "25C" and low "18C" give "H: 25 L: 18".
        if (layoutType == 4) {
            String max = currentWeather.high.substring(0, currentWeather.high.length() - 1);
            String min = currentWeather.low.substring(0, currentWeather.low.length() - 1);
            String text = "H: " + max + " L: " + min;
            highLowText.setText(text);
        }
         if (descriptionText != null) {
             if (layoutType == 5) {
                 String description = currentWeather.description;
                 descriptionText.setText(description);
             } else if (layoutType == 6) {
                 // Layout 6 shows the description, a comma and the temperature with every "C"
                 // removed, so "Cloudy" and "21C" give "Cloudy,21".
                 String text = currentWeather.description + "," + currentWeather.temperature.replace("C", "");
                 descriptionText.setText(text);
             }
         }

        // Only layout 5 has a forecast list, and a new adapter replaces the one set in the
        // constructor.
        if (forecastListView != null) {
            new LinearLayoutManager(this.context);
            MultiListAdapter adapter = new MultiListAdapter(this, 11);
            forecastListView.setAdapter(adapter);
        }
        // Layout 6 draws the chart here on the calling thread, and a null chart clears curveImage.
        if (layoutType == 6) {
            Bitmap image = createForecastChart();
            curveImage.setImageBitmap(image);
        }
    }

    /**
     * forceRefresh true also starts a network request; false only shows the stored data again.
     */
    public final void refresh(boolean forceRefresh) {
        Context context = this.context;
        SharedPreferences sharedPreferences = WidgetWeatherActivity.getPreferences(context);
        WeatherInfo weatherInfo = WidgetWeatherActivity.loadWeatherInfo(sharedPreferences, null);
        currentWeather = weatherInfo;

        // Any of these ids may be missing from the inflated layout, so each view is null-checked
        // before its visibility changes.
        View findViewById = findViewById(R.id.left_rl);
        View findViewById2 = findViewById(R.id.list_view_forcast);
        View findViewById3 = findViewById(R.id.set_location_tv);
        View findViewById4 = findViewById(R.id.left_top_ll);
        View findViewById5 = findViewById(R.id.iv_curve);

        // With stored weather, the content views show and the set-location prompt hides; without
        // it the reverse happens, and the prompt gets a click handler.
        if (currentWeather != null) {
            if (findViewById2 != null) {
                findViewById2.setVisibility(View.VISIBLE);
            }
            if (findViewById4 != null) {
                findViewById4.setVisibility(View.VISIBLE);
            }
            if (findViewById5 != null) {
                findViewById5.setVisibility(View.VISIBLE);
            }
            if (findViewById != null) {
                findViewById.setVisibility(View.VISIBLE);
            }
            if (findViewById3 != null) {
                findViewById3.setVisibility(GONE);
            }
            // Weather Api
            if (forceRefresh) {
                // The reply arrives later through asyncRequestSuccess, and the stored data stays
                // on screen in the meantime.
                requestWeatherUpdate(context, this);

            }
            // weatherInfo is the same object as currentWeather, so it is non-null in this branch.
            dailyItems = weatherInfo.getDailyForecast();
            // widget UI
            post(new BackgroundTask(this, 15));

        } else {
            if (findViewById2 != null) {
                findViewById2.setVisibility(View.GONE);
            }
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }
            if (findViewById4 != null) {
                findViewById4.setVisibility(View.GONE);
            }
            if (findViewById5 != null) {
                findViewById5.setVisibility(View.GONE);
            }
            if (findViewById3 != null) {
                findViewById3.setVisibility(View.VISIBLE);
                // The prompt is the only view given a click listener here, and only while no
                // weather is stored.
                findViewById3.setOnClickListener(new ClickDispatcher(this,3));
            }
        }
    }
}
