package app.widget3;

import android.content.Context;

import com.collection.widgetbox.receiver.DateChangeBroadcastReceiver;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherUpdateListener;

/**
 * Told when the widget sets' weather has been fetched again: every placed widget of the app is
 * redrawn with it. host is the listener the fetch reports to (this callback).
 */
public final class WeatherUpdateCallback implements WeatherUpdateListener {
    public final Context context;
    public final WeatherUpdateListener host;

    public WeatherUpdateCallback(Context context) {
        this.context = context;
        this.host = this;
    }

    @Override
    public void onUpdated(WeatherInfo weatherInfo) {
        DateChangeBroadcastReceiver.updateWidgets(context);
    }
}
