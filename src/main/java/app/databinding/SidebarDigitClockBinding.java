package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the sidebar clock (layout sidebar_digit_clock_layout): the time over the date.
 */
public abstract class SidebarDigitClockBinding extends ViewDataBinding {
    public final TextView dateText;
    public final TextView timeText;

    protected SidebarDigitClockBinding(Object bindingComponent, View root, int localFieldCount,
            TextView dateText, TextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.dateText = dateText;
        this.timeText = timeText;
    }
}
