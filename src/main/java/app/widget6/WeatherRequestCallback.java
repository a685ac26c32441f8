/*
 * Handles the results of a weather request for a widget and acts only on request code 102. On
 * success it saves the response to the widget_weather_preference file and reads back the stored
 * weather info. It then passes a parse task and a matching handler to e_2.runInBackground. The two
 * modes differ only in the numbers given to the task and the handler, and errors are ignored.
 */
package app.widget6;

import android.content.Context;
import android.content.SharedPreferences;

import app.util2.MultiTypeHandler;
import com.weather.widget.HandleKeyListener;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherParseTask;
import com.weather.widget.WidgetWeatherActivity;

public final class WeatherRequestCallback implements HandleKeyListener {
   public final int mode;
   public final Context context;
   public final int widgetId;

   public WeatherRequestCallback(Context context, int widgetId, int mode) {
      this.mode = mode;
      this.context = context;
      this.widgetId = widgetId;
   }

   @Override
   public final void asyncRequestSuccess(String response, int requestCode) {
      Context ctx;
      if (this.mode != 0) {
         // Any other request code is ignored in both modes.
         if (requestCode == 102) {
            ctx = this.context;
            SharedPreferences prefs = ctx.getSharedPreferences("widget_weather_preference", 0);
            SharedPreferences.Editor editor = prefs.edit();
            WidgetWeatherActivity.saveWeatherJson(response, editor);
            // The same one-element array goes to both the task and the handler, so a value the
            // task stores in it is visible to the handler.
            WeatherIcons[] result = new WeatherIcons[1];
            prefs = ctx.getSharedPreferences("widget_weather_preference", 0);
            WeatherInfo weatherInfo = WidgetWeatherActivity.readWeatherInfo(prefs, null);
            WeatherParseTask task = new WeatherParseTask(result, response, weatherInfo, 3);
            MultiTypeHandler typeHandler = new MultiTypeHandler(28, this, result);
            com.bumptech.glide.e_2.runInBackground(task, typeHandler);
         }
      } else if (requestCode == 102) {
         ctx = this.context;
         SharedPreferences prefs = ctx.getSharedPreferences("widget_weather_preference", 0);
         SharedPreferences.Editor editor = prefs.edit();
         WidgetWeatherActivity.saveWeatherJson(response, editor);
         WeatherIcons[] result = new WeatherIcons[1];
         prefs = ctx.getSharedPreferences("widget_weather_preference", 0);
         WeatherInfo weatherInfo = WidgetWeatherActivity.readWeatherInfo(prefs, null);
         // Mode 0 passes 2 to the task and 27 to the handler; the other branch passes 3 and 28.
         WeatherParseTask task = new WeatherParseTask(result, response, weatherInfo, 2);
         MultiTypeHandler typeHandler = new MultiTypeHandler(27, this, result);
         com.bumptech.glide.e_2.runInBackground(task, typeHandler);
      }

   }

   @Override
   public final void asyncRequestError(Exception error) {
      // No mode reacts to a failed request.
      switch (this.mode) {
         case 0:
            break;
         default:
      }
   }

   private final void onParseFailed(Exception error) {
   }

   private final void onRequestFailed(Exception error) {
   }
}
