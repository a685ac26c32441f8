/*
 * A weather card view. loadWeather reads the stored weather into currentWeather and, when a
 * network is available, starts a request tagged 102. The reply comes back to asyncRequestSuccess,
 * which saves the raw response to preferences and gives a task and handler pair, sharing one
 * result slot, to runInBackground. The two setters wrap bitmaps in 22 dp rounded drawables for
 * curveImage and cardImage, and the static helpers create or extract bitmaps. The constructor does
 * not set the context field, yet loadWeather, asyncRequestSuccess and setIconBitmap read it, so it
 * must be assigned before they run.
 */
package app.calendar.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.drawable.RoundedDrawable;
import app.sidebar2.BackgroundTask;
import app.util2.MultiTypeHandler;
import app.widget2.TaskRunner;

import com.android.wallpaper.module.o_2;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.t.launcher.cool.R;
import com.weather.widget.AsyncRequestListener;
import com.weather.widget.HourlyItem;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherRequestTask;
import com.weather.widget.WidgetWeatherActivity;

import java.util.Calendar;

public final class WeatherCardView extends FrameLayout implements AsyncRequestListener {


    public Calendar calendar;
    public Context context;
    public ImageView cardImage;
    /**
     * Style code read by both bitmap setters; values outside 1 to 6 make them leave their views
     * unchanged.
     */
    public int layoutType;
    public ImageView curveImage;
    public ImageView iconImage1;
    public ImageView iconImage2;
    public ImageView iconImage3;
    public ImageView iconImage4;
    public ImageView iconImage5;
    public ImageView iconImage6;
    public ImageView iconImage7;
    public ImageView iconImage8;
    public ImageView iconImage9;
    public ImageView iconImage10;
    public ImageView iconImage11;
    public ImageView iconImage12;
    public ImageView iconImage13;
    public ImageView iconImage14;
    public int iconWidth;
    public int iconHeight;
    public int columnWidth;
    public int rowHeight;
    public TextView titleText;
    public TextView subtitleText;

    public TextView dateText;
    public TextView weekText;
    public TextView tempText1;
    public TextView tempText2;
    public TextView tempText3;
    public TextView tempText4;
    public TextView tempText5;
    public TextView dayText1;
    public TextView dayText2;
    public TextView dayText3;
    public TextView dayText4;
    public TextView timeText1;
    public TextView timeText2;
    public TextView timeText3;
    public TextView timeText4;
    public TextView timeText5;
    public TextView humidityText;
    public TextView windText;
    public TextView pressureText;
    public TextView batteryText;
    public TextView cityText2;
    public String unitLabel;
    /**
     * Filled by loadWeather from preferences; loadFirstIcon returns null while it is null.
     */
    public WeatherInfo currentWeather;

        /**
         * Create a white bitmap of the given width
         *
         * @param width
         * @return
         */
        public static  Bitmap createBlankBitmap(int width){
            /**
             * instance a blank Bitmap
             */
            Bitmap bitmap = Bitmap.createBitmap (width, 150, Bitmap.Config.ARGB_8888);
            // The height is fixed at 150 px whatever the width, and drawColor covers every pixel,
            // so no part stays transparent.
            Canvas canvas = new Canvas (bitmap);
            /**
             * background white
             */
            int colorWhite = 0xffffffff;
            canvas.drawColor (colorWhite);
            return bitmap;
        }

    /**
     * get Bitmap
     * @param drawable
     * @return
     */
    public static Bitmap toBitmap(Drawable drawable){
        //If the incoming drawable is a bitmap image
        if(drawable instanceof BitmapDrawable){
            // A BitmapDrawable already holds a bitmap, which is returned directly without the
            // drawing step below.
            return ((BitmapDrawable)drawable).getBitmap();
        }
        //Otherwise, it is converted to a bitmap
        //instance width and height
        Bitmap bitmap = Bitmap.createBitmap (drawable.getIntrinsicWidth (),drawable.getIntrinsicHeight (), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas (bitmap);
        // The bounds equal the bitmap created from the intrinsic size, so the drawing fills it
        // exactly; that size must be positive because createBitmap rejects zero or negative
        // dimensions.
        drawable.setBounds (0,0,canvas.getWidth (),canvas.getHeight ());
        drawable.draw (canvas);
        return bitmap;
    }

    /**
     * Only calls the superclass constructor, so the view fields, context and layoutType stay unset
     * until assigned from outside.
     */
    public WeatherCardView(Context context) {
        super(context);
    }

    /**
     * Request errors are ignored, and the card keeps whatever it was showing.
     */
    @Override
    public final void asyncRequestError(Exception exception) {

    }

    // weather api success
    @Override
    public final void asyncRequestSuccess(String response, int type) {
        // 102 is the requestCode that loadWeather gives its request, so replies tagged with other
        // codes are ignored.
        if (type == 102) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("widget_weather_preference", 0);
            // The raw response is written to the widget preferences before any parsing starts.
            WidgetWeatherActivity.saveWeatherData(response, sharedPreferences.edit());
            WeatherIcons[] array = new WeatherIcons[1];
            // The task (code 14) and the handler (code 24) get the same one-element array, which
            // is the only state they share; WeatherWidgetView uses codes 13 and 23 for its own
            // pair.
            TaskRunner task = new TaskRunner(this,array,14, response);
            MultiTypeHandler handler = new MultiTypeHandler(24,this,array);
            com.bumptech.glide.e_2.runInBackground(task,handler);
        }
    }

    public final void setCurveBitmap(Bitmap bitmap) {

        // Every type from 1 to 6 gets the same 22 dp rounded drawable on curveImage, and other
        // values leave curveImage unchanged.
        switch (layoutType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                //instance roundedBitmapDrawable
                RoundedDrawable roundedBitmapDrawable = new RoundedDrawable(ShapeAppearanceModel.builder().setAllCornerSizes(getContext().getResources().getDimensionPixelSize(R.dimen.dp_22)).build());
                //Get background bitmap
                roundedBitmapDrawable.bitmap = bitmap;
                curveImage.setImageDrawable(roundedBitmapDrawable);
                break;

            default:
        }
    }

    public final void setIconBitmap(Bitmap bitmap) {
        int type = layoutType;
        Context ctx = this.context;
        RoundedDrawable roundedBitmapDrawable = null;
        // roundCorners corner size
        switch (type) {
            case 2:
            case 4:
            case 6:
                roundedBitmapDrawable = new RoundedDrawable(ShapeAppearanceModel.builder().setAllCornerSizes(ctx.getResources().getDimensionPixelSize(R.dimen.dp_22)).build());
                break;
            case 1:
            case 3:
            case 5:
                roundedBitmapDrawable = new RoundedDrawable(ShapeAppearanceModel.builder().setAllCornerSizes(ctx.getResources().getDimensionPixelSize(R.dimen.dp_22)).build());
                break;

            default:
                return;
        }
        //Get background bitmap
        roundedBitmapDrawable.bitmap = bitmap;

        // set Drawable
        cardImage.setImageDrawable(roundedBitmapDrawable);

    }
    /**
     * get weather icon of the first hourly item
     *
     */
    public final Bitmap loadFirstIcon(){
        Bitmap bitmap = null;
        // This needs a non-empty hourly forecast, because get(0) throws on an empty list, and an
        // icon resource that loads as a BitmapDrawable, or the cast throws.
        if(currentWeather != null){
            // first hourly forecast item
            HourlyItem hourlyItem = (HourlyItem) currentWeather.getHourlyForecast ().get (0);
            //Defines an icon ID as a resource ID
            int iconID = hourlyItem.getIconRes ();
            Drawable iconDrawable = ResourcesCompat.getDrawable (getResources (),iconID,null);
            //iconDrawable to BitmapDrawble
            iconDrawable = iconDrawable.mutate();
            bitmap = ((BitmapDrawable)iconDrawable).getBitmap ();
        }
        return bitmap;
    }

    /**
     * load weather api
     *
     */
    public final void loadWeather() {

        Context context = this.context;
        SharedPreferences sharedPreferences = WidgetWeatherActivity.getPreferences(context);
        // Everything below runs only when weather is already stored; with nothing stored, no
        // request is made and no task is posted.
        currentWeather = WidgetWeatherActivity.loadWeatherInfo(sharedPreferences,null);
        if (currentWeather != null) {
            Context context2 = context;
            SharedPreferences preferences = context2.getSharedPreferences("widget_weather_preference", 0);
            preferences.getString("unit", "F");
            WeatherInfo weatherInfo = WidgetWeatherActivity.loadWeatherInfo(preferences, null);
            ConnectivityManager connectivityManager = ((ConnectivityManager) context2.getSystemService("connectivity"));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A request needs an active, available network and stored weather to build the query
            // from; without them only the posted task below runs.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && weatherInfo != null) {
                //pass api param
                String[] strings = {o_2.buildWeatherQuery(weatherInfo)};
                WeatherRequestTask task = new WeatherRequestTask();
                task.setListener(this);
                // asyncRequestSuccess checks for this code before it accepts the reply.
                task.requestCode = 102;
                task.execute(strings);
            }
            // View.post queues the task on the view's message queue whatever the network state, so
            // it runs after this method returns.
            post(new BackgroundTask(this,16));
        }
    }
}
