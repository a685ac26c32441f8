package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the clock-and-weather layout: the weather block, the clock, the date, and the
 * weather's label, temperatures and city.
 */
public abstract class CalendarWeatherViewBinding extends ViewDataBinding {
    public final ConstraintLayout layoutWeather;
    public final TextView clockTime;
    public final TextView calendar;
    public final TextView label;
    public final TextView digitalTemp;
    public final TextView cityText;
    public final TextView tempText;
    public final TextView bottomText;

    protected CalendarWeatherViewBinding(Object bindingComponent, View root, ConstraintLayout layoutWeather,
            TextView clockTime, TextView calendar, TextView label, TextView digitalTemp, TextView cityText,
            TextView tempText, TextView bottomText) {
        super(bindingComponent, root, 0);
        this.layoutWeather = layoutWeather;
        this.clockTime = clockTime;
        this.calendar = calendar;
        this.label = label;
        this.digitalTemp = digitalTemp;
        this.cityText = cityText;
        this.tempText = tempText;
        this.bottomText = bottomText;
    }
}
