package schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of a calendar widget's event list, kept as the row's tag: the row, the
 * event's title and time, and its calendar colour mark.
 */
public final class CalendarEventHolder {
    public View root;
    public TextView title;
    public TextView duration;
    public ImageView color;
}
