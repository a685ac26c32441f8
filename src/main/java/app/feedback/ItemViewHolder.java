package app.feedback;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a row's views; itemCount (the row's message type) is 0 until assigned.
 */
public final class ItemViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout container;

    public int itemCount = 0;
}
