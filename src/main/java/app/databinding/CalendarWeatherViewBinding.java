/*
 * Holds references only: the constructor stores the root and the weekday labels once, and the
 * widget view reads these final fields to style them; with no observed fields nothing rebinds by
 * itself.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the smile calendar widget's layout (smile_calendar_weather_view): its root and the
 * seven weekday labels, Sunday first (SmileCalendarWeatherView underlines today's).
 */
public abstract class CalendarWeatherViewBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final TextView sunText;
    public final TextView monText;
    public final TextView thuText;
    public final TextView wedText;
    public final TextView thrText;
    public final TextView friText;
    public final TextView satText;

    /**
     * Each label is stored by its position among the arguments, so they must come in calendar
     * order; swapping two would put a label under another day's field.
     */
    protected CalendarWeatherViewBinding(Object bindingComponent, View root, ConstraintLayout rootLayout,
            TextView sunText, TextView monText, TextView thuText, TextView wedText, TextView thrText,
            TextView friText, TextView satText) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.sunText = sunText;
        this.monText = monText;
        this.thuText = thuText;
        this.wedText = wedText;
        this.thrText = thrText;
        this.friText = friText;
        this.satText = satText;
    }
}
