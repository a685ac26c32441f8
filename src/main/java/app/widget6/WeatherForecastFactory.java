/*
 * Builds the rows of a weather forecast list widget from four parallel lists and a text color, all
 * passed as intent extras. The constructor reads the extras once, and getViewAt builds each row
 * from the entries at its index.
 */
package app.widget6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.t.launcher.cool.R;
import com.weather.widget.WeatherIcons;

import java.util.ArrayList;

public final class WeatherForecastFactory implements RemoteViewsService.RemoteViewsFactory {
   public final Context context;
   public final ArrayList days;
   public final ArrayList highs;
   public final ArrayList lows;
   public final ArrayList codes;
   public int fontColor;

   public WeatherForecastFactory(Context context, Intent intent) {
      this.fontColor = -1;
      this.context = context;
      Bundle extras = intent.getExtras();
      this.days = extras.getStringArrayList("days");
      this.highs = extras.getStringArrayList("highs");
      this.lows = extras.getStringArrayList("lows");
      this.codes = extras.getIntegerArrayList("codes");
      // -1 is the default when the extra is missing; as an ARGB color int it means opaque white.
      this.fontColor = extras.getInt("fontColor", -1);
   }

   @Override
   public final int getCount() {
      // The row count is fixed at 4, so any position beyond the lists gets an unfilled row from
      // getViewAt.
      return 4;
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final RemoteViews getLoadingView() {
      return new RemoteViews(this.context.getPackageName(), R.layout.widget_loading);
   }

   @Override
   public final RemoteViews getViewAt(int position) {
      int[] icons = WeatherIcons.getIconResources();
      RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.item_weather_forcast);
      // lows and codes are read at the same index without a size check, so they must have an entry
      // wherever days and highs pass this test.
      if (position < this.days.size() && position < this.highs.size()) {
         views.setTextViewText(R.id.day_tv, (CharSequence)this.days.get(position));
         // With a low of 12 and a high of 20 at this position, the text reads 12° - 20°.
         views.setTextViewText(R.id.text_view, (String)this.lows.get(position) + "\u00b0 - " + (String)this.highs.get(position) + "\u00b0");
         // Each code is used as an index into the icon resource array.
         views.setImageViewResource(R.id.weather_iv, icons[((Integer)this.codes.get(position)).intValue()]);
         views.setTextColor(R.id.day_tv, this.fontColor);
         views.setTextColor(R.id.text_view, this.fontColor);
      }
      return views;
   }

   @Override
   public final int getViewTypeCount() {
      return 1;
   }

   @Override
   public final boolean hasStableIds() {
      return false;
   }

   @Override
   public final void onCreate() {
   }

   @Override
   public final void onDataSetChanged() {
   }

   @Override
   public final void onDestroy() {
   }
}
