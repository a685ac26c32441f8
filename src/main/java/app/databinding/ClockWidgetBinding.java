package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the digital clock widget: the clock column (hour on top, time below, the weather
 * row and the date as title) and its picture.
 */
public abstract class ClockWidgetBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final TextClock topText;
    public final TextClock bottomText;
    public final LinearLayout subtitleText;
    public final TextClock titleText;
    public final ImageView backgroundImage;

    protected ClockWidgetBinding(Object bindingComponent, View root, LinearLayout rootLayout, TextClock topText,
            TextClock bottomText, LinearLayout subtitleText, TextClock titleText, ImageView backgroundImage) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.topText = topText;
        this.bottomText = bottomText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.backgroundImage = backgroundImage;
    }
}
