/*
 * Reacts to a weather update by re-reading the stored weather data, parsing it, and pushing the
 * result into a view chosen by mode. The constructor's owner and data are untyped, and each branch
 * casts them to what it needs, so the mode must match the objects passed in or the casts throw
 * ClassCastException.
 */
package app.widget2;

import android.content.Context;

import com.collection.dalnorio.customview.PositionView;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherUpdateListener;
import com.weather.widget.WidgetWeatherActivity;

import app.dispatch3.EditWidgetConfig;
import app.widget3.WidgetPreviewView;
import app.widget.config.SectionBinder;

public final class WeatherUpdateCallback implements WeatherUpdateListener {
    public final int mode;
    public final Object owner;
    public final Object data;

    public WeatherUpdateCallback(int mode, Object owner, Object data) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onUpdated(WeatherInfo weatherInfo) {
        WeatherInfo weatherInfo2 = null;
        switch (this.mode) {
            case 0: {
                Context ctx = (Context) this.data;

                // Each branch loads and parses the saved data itself instead of using the argument
                // passed in, and a null parse result leaves the view untouched.
                String settings = WidgetWeatherActivity.loadWeatherData(ctx);
                weatherInfo = WidgetWeatherActivity.parseWeatherInfo(settings, null);
                if (weatherInfo != null) {
                    ((ClockWeatherView) this.owner).showWeatherIcons(weatherInfo);
                }
                return;
            }
            case 1: {
                Context ctx = (Context) this.data;
                String settings = WidgetWeatherActivity.loadWeatherData(ctx);
                weatherInfo2 = WidgetWeatherActivity.parseWeatherInfo(settings, null);
                if (weatherInfo2 != null) {
                    weatherInfo2.toString();
                    WidgetPreviewView view = (WidgetPreviewView) this.owner;
                    // The preview is rebound with its own current styleMode, so only the weather
                    // content changes, not the style.
                    view.bindWeather(view.styleMode, weatherInfo2);
                }
                return;
            }
            // Any mode other than 0 or 1 expects a SectionBinder owner whose sectionView is a
            // PositionView, and an EditWidgetConfig as data.
            default: {
                SectionBinder binderView = (SectionBinder) this.owner;
                PositionView view = (PositionView) binderView.sectionView;

                Context ctx = view.getContext();
                String settings = WidgetWeatherActivity.loadWeatherData(ctx);
                WeatherInfo weatherInfo3 = WidgetWeatherActivity.parseWeatherInfo(settings, null);
                if (weatherInfo3 != null) {
                    view.titleText.setText(weatherInfo3.location);
                }
                // The config is published even when parsing failed and the title was left
                // unchanged.
                EditWidgetConfig newConfig = (EditWidgetConfig) this.data;
                binderView.viewModel.getConfigLiveData().setValue(newConfig);
                return;
            }
        }
    }
}
