package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class WeatherBindingBase extends ViewDataBinding {

    public final ImageView weatherIcon;
    public final TextView weatherText;
    public final ConstraintLayout rootLayout;

    public WeatherBindingBase(Object component, View root,
                                  ImageView weatherIcon, TextView weatherText,
                                  ConstraintLayout rootLayout) {
        // 0 observed local fields, so subclasses never receive field-change callbacks for any
        // slot.
        super(component, root, 0);
        this.weatherIcon = weatherIcon;
        this.weatherText = weatherText;
        this.rootLayout = rootLayout;
    }
}
