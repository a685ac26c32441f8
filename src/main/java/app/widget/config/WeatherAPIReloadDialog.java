package app.widget.config;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.t.launcher.cool.R;
import com.weather.widget.AsyncRequestListener;
import com.weather.widget.WeatherRequestTask;
import com.weather.widget.WidgetWeatherActivity;

import app.widget3.WeatherUpdateCallback;

/**
 * Asked from a weather widget's place section: fetch the weather of its city (cityCode) again,
 * which is saved and shown in every placed widget, or choose another city.
 */
public final class WeatherAPIReloadDialog implements AsyncRequestListener {
    public final Context context;
    public final String cityCode;

    public WeatherAPIReloadDialog(Context context, String cityCode) {
        this.context = context;
        this.cityCode = cityCode;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.weather_reload_message)
                .setPositiveButton(R.string.weather_reload, (dialog, which) -> reload())
                .setNeutralButton(R.string.weather_change_city, (dialog, which) -> WidgetWeatherActivity.launch(context))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Fetches the city's weather; with no city chosen yet, the city screen opens instead. */
    void reload() {
        if (cityCode == null || cityCode.isEmpty()) {
            WidgetWeatherActivity.launch(context);
            return;
        }
        WeatherRequestTask task = new WeatherRequestTask();
        task.requestCode = WidgetWeatherActivity.REQUEST_WEATHER;
        task.setListener(this);
        task.execute(WidgetWeatherActivity.buildQuery(cityCode));
    }

    @Override
    public void asyncRequestSuccess(String response, int requestCode) {
        WidgetWeatherActivity.saveWeatherData(response, WidgetWeatherActivity.getWeatherPrefs(context).edit());
        new WeatherUpdateCallback(context).onUpdated(null);
    }

    @Override
    public void asyncRequestError(Exception exception) {
        Toast.makeText(context, R.string.weather_reload_failed, Toast.LENGTH_SHORT).show();
    }
}
